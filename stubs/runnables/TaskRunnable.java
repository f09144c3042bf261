// Stands in for the camera library's control tasks: screen flash start (6), focus and metering (7), zoom (other).
package runnables;

import app.camera.dispatch.MeteringAction;

import completer.Completer;

import interop.FlashControl;
import interop.FocusMeteringControl;

import java.util.concurrent.atomic.AtomicReference;

import zoom.ZoomControl;

/**
 * Casts target and both arguments to the types of the call kind selects; mismatched objects throw
 * ClassCastException.
 */
public final class TaskRunnable implements Runnable {
  private final int kind;
  private final Object target;
  private final Object first;
  private final Object second;

  public TaskRunnable(int kind, Object target, Object first, Object second) {
    this.kind = kind;
    this.target = target;
    this.first = first;
    this.second = second;
  }

  @Override
  public void run() {
    switch (kind) {
      case 6:
        ((FlashControl) target).startScreenFlash((AtomicReference) first, (Completer) second);
        return;
      case 7:
        ((FocusMeteringControl) target).startFocusAndMetering((Completer) first, (MeteringAction) second);
        return;
      default:
        ((ZoomControl) target).setZoomRatio((Completer) first, second);
    }
  }
}
