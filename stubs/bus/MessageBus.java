// Stand-in for the library's message bus: posting hands the message to each subscriber.
package bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import messages.BusMessage;

public class MessageBus {
    public final List<function.Consumer> subscribers = new CopyOnWriteArrayList<>();

    public void post(BusMessage message) {
        for (function.Consumer subscriber : subscribers) {
            subscriber.accept(message);
        }
    }
}
