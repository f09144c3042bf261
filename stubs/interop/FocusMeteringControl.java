// Stands in for the camera's focus and metering control (a device): reports the action as started.
package interop;

import app.camera.dispatch.MeteringAction;

import completer.Completer;

import java.util.concurrent.Executor;

public class FocusMeteringControl {
  public final Executor executor;

  public FocusMeteringControl(Executor executor) {
    this.executor = executor;
  }

  public void startFocusAndMetering(Completer completer, MeteringAction action) {
    completer.set(action);
  }
}
