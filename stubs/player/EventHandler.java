// Player library: handles player events.
package player;

import events.PlayerEvent;

public interface EventHandler {
    void handleEvent(PlayerEvent event);
}
