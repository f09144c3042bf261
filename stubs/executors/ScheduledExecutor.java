// Stands in for the camera library's handler-backed scheduled executor.
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class ScheduledExecutor implements Executor {
  private final Handler handler;

  public ScheduledExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void execute(Runnable task) {
    handler.post(task);
  }

  /**
   * Returns no ScheduledFuture, so a scheduled task can't be cancelled, unlike the library's
   * executor.
   */
  public void schedule(Runnable task, long delayMillis) {
    handler.postDelayed(task, delayMillis);
  }
}
