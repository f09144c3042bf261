// Stands in for the media session's media items step run on a finished result.
package session;

public interface ItemsRequest {
  Object apply(SessionImpl session, ControllerInfo controller, Object value);
}
