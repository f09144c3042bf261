// Stand-in for a consumer of values (the surface requester's result listener).
package consumers;

public interface ValueSink {
    void accept(Object value);
}
