// Stand-in for the Play services task completion source.
package tasks;

public class TaskSource {
    public final TaskHandle task = new TaskHandle();
}
