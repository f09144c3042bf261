// Stand-in for the Play services task: a result or a failure, and success continuations.
package tasks;

import java.util.concurrent.Executor;

public class TaskHandle {
    public boolean complete;
    public Object result;
    public Exception exception;

    public static TaskHandle forResult(Object result) {
        TaskHandle task = new TaskHandle();
        task.complete = true;
        task.result = result;
        return task;
    }

    public static TaskHandle forException(Exception exception) {
        TaskHandle task = new TaskHandle();
        task.complete = true;
        task.exception = exception;
        return task;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public interface SuccessContinuation {
        TaskHandle then(Object result);
    }

    /** Runs the continuation on the executor once this task succeeded; a failure passes on unchanged. */
    public TaskHandle onSuccessTask(Executor executor, SuccessContinuation continuation) {
        if (!isSuccessful()) {
            return this;
        }
        TaskHandle[] next = new TaskHandle[1];
        executor.execute(() -> next[0] = continuation.then(result));
        return next[0];
    }
}
