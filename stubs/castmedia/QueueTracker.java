// Stand-in for the Cast SDK's media queue state: local sequence number, logger and the client's listener hub.
package castmedia;

import media.ListenerHub;

public class QueueTracker {
    public final Client client;
    public final Object logger;
    public int localSequenceNumber;

    public QueueTracker(Client client, Object logger) {
        this.client = client;
        this.logger = logger;
    }

    public static class Client {
        public final ListenerHub delegate;

        public Client(ListenerHub delegate) {
            this.delegate = delegate;
        }
    }
}
