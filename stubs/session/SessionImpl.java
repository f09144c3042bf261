// Stands in for the media session implementation: its player, released flag and the controllers it serves.
package session;

import java.util.ArrayList;

public class SessionImpl {
  public final PlayerWrapper player;
  public final ArrayList<ControllerInfo> controllers = new ArrayList<>();
  public boolean released;

  public SessionImpl(PlayerWrapper player) {
    this.player = player;
  }

  public boolean isReleased() {
    return released;
  }

  public void handleController(ControllerInfo controller, boolean fromLegacy) {
    controllers.add(controller);
  }
}
