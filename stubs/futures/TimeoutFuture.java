// Stands in for the futures library's timeout future: follows the input; when it is late, cancels it and
// completes with null (kind 1) or fails with a TimeoutException.
package futures;

import concurrency.PendingResult;

import executors.ScheduledExecutor;

import java.util.concurrent.TimeoutException;

public final class TimeoutFuture extends PendingResult {
  public TimeoutFuture(PendingResult input, ScheduledExecutor executor, long timeoutMillis, int kind) {
    input.whenComplete((value, error) -> {
      if (error != null) completeExceptionally(error);
      else complete(value);
    });
    executor.schedule(() -> {
      if (kind == 1) complete(null);
      else completeExceptionally(new TimeoutException("Future timed out after " + timeoutMillis + " ms"));
      input.cancel(true);
    }, timeoutMillis);
  }
}
