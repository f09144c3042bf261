// Stands in for the camera's zoom control (a device): keeps the zoom state it was last set to.
package zoom;

import completer.Completer;

import java.util.concurrent.Executor;

public class ZoomControl {
  public final Executor executor;
  public Object zoomState;

  public ZoomControl(Executor executor) {
    this.executor = executor;
  }

  public void setZoomRatio(Completer completer, Object state) {
    zoomState = state;
    completer.set(null);
  }
}
