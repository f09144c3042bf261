// Stand-in for a player event handed to an event handler.
package events;

public class PlayerEvent {
}
