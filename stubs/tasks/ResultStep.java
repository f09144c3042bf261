// Stand-in for the Play services task continuation.
package tasks;

public interface ResultStep {
    Object processResult(TaskHandle task);
}
