// Stands in for the futures library's completed future: kind 1 fails with the value, others succeed with it.
package futures;

import concurrency.PendingResult;

public final class ImmediateFuture extends PendingResult {
  public ImmediateFuture(int kind, Object value) {
    if (kind == 1) {
      completeExceptionally((Throwable) value);
    } else {
      complete(value);
    }
  }
}
