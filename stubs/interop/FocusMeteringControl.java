// Stands in for the camera's focus and metering control (a device): applies the action and reports it.
package interop;

import app.camera.dispatch.MeteringAction;

import completer.Completer;

import java.util.concurrent.Executor;

public class FocusMeteringControl {
  public final Executor executor;
  public MeteringAction action;

  public FocusMeteringControl(Executor executor) {
    this.executor = executor;
  }

  public void startFocusAndMetering(Completer completer, MeteringAction action) {
    this.action = action;
    completer.set(action);
  }
}
