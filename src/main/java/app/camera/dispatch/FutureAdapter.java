/*
 * Hands a timeout future on as a pending result.
 */
package app.camera.dispatch;

import concurrency.PendingResult;

import futures.TimeoutFuture;

public final class FutureAdapter {
  public static PendingResult fromTimeout(TimeoutFuture future) {
    return future;
  }
}
