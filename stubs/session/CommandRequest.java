// Stands in for the media session's custom command step run on a finished result.
package session;

public interface CommandRequest {
  Object apply(SessionImpl session, ControllerInfo controller, Object value);
}
