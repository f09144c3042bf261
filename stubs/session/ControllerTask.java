// Stands in for the media session's task run for a controller.
package session;

public interface ControllerTask {
  void run(ControllerInfo controller);
}
