// Stands in for a bundled futures library's callback: told the outcome of a future.
package futures;

public interface FutureListener {
    void onResult(Object result);

    void onError(Throwable error);
}
