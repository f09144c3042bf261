// Stands in for the media session's result transform: hands a finished value to the items or command request.
package callbacks;

import session.CommandRequest;
import session.ControllerInfo;
import session.ItemsRequest;
import session.SessionImpl;

public final class CommandCallback {
  private final int kind;
  private final SessionImpl session;
  private final ControllerInfo controller;
  private final Object request;

  public CommandCallback(int kind, SessionImpl session, ControllerInfo controller, Object request) {
    this.kind = kind;
    this.session = session;
    this.controller = controller;
    this.request = request;
  }

  public Object apply(Object value) {
    return kind == 16 ? ((ItemsRequest) request).apply(session, controller, value) : ((CommandRequest) request).apply(session, controller, value);
  }
}
