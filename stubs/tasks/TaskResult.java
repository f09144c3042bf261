// Stands in for the task library's finished task: whether it succeeded and its result.
package tasks;

public final class TaskResult {
  private final boolean successful;
  private final Object result;

  public TaskResult(boolean successful, Object result) {
    this.successful = successful;
    this.result = result;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public Object getResult() {
    return result;
  }
}
