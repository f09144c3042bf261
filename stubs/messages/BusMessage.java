// Stand-in for a message posted on the library's message bus.
package messages;

public class BusMessage {
}
