// Stands in for the media session's task applied to the player.
package session;

public interface PlayerTask {
  void applyTo(PlayerWrapper player);
}
