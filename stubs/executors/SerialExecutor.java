// Stands in for the camera library's serial executor: runs tasks one at a time, in order, on a delegate.
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
  private final Executor delegate;
  private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
  private Runnable active;

  public SerialExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public synchronized void execute(Runnable task) {
    tasks.add(() -> {
      try {
        task.run();
      } finally {
        next();
      }
    });
    if (active == null) next();
  }

  private synchronized void next() {
    active = tasks.poll();
    if (active != null) delegate.execute(active);
  }
}
