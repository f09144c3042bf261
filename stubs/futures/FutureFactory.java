// Stands in for the futures library's factory of completed futures.
package futures;

import concurrency.PendingResult;

public final class FutureFactory {
  public static PendingResult immediateFuture(Object value) {
    return new ImmediateFuture(0, value);
  }
}
