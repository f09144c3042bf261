// Stands in for the media session's command handler.
package session;

public interface SessionCommand {
  Object handleCommand(SessionImpl session, ControllerInfo controller, int commandCode);
}
