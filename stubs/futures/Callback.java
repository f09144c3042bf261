// Stand-in for the futures library's callback: a value or a failure.
package futures;

public interface Callback {
    void handleEvent(Object value);

    void onError(Throwable error);
}
