// Stands in for the camera's flash control (a device): with no screen to light, a screen flash starts at once.
package interop;

import completer.Completer;

import executors.ScheduledExecutor;

import java.util.concurrent.atomic.AtomicReference;

public class FlashControl {
  public final ScheduledExecutor executor;

  public FlashControl(ScheduledExecutor executor) {
    this.executor = executor;
  }

  public void startScreenFlash(AtomicReference pending, Completer completer) {
    pending.set(completer);
    completer.set(null);
  }
}
