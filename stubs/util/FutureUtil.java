// Stands in for the futures library's transform: a future of the callback applied to the input's value.
package util;

import callbacks.CommandCallback;

import concurrency.PendingResult;

public final class FutureUtil {
  public static PendingResult transform(PendingResult input, CommandCallback callback) {
    PendingResult output = new PendingResult();
    input.whenComplete((value, error) -> {
      try {
        if (error != null) output.completeExceptionally(error);
        else output.complete(callback.apply(value));
      } catch (RuntimeException e) {
        output.completeExceptionally(e);
      }
    });
    return output;
  }
}
