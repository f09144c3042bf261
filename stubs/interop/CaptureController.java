// Stands in for the camera's capture pipeline (a device): prepared, then started at once.
package interop;

import concurrency.PendingResult;

import futures.FutureFactory;

public class CaptureController {
  public boolean prepared;

  public void prepare() {
    prepared = true;
  }

  public PendingResult start() {
    return FutureFactory.immediateFuture(null);
  }
}
