// Stands in for the bundled camera library's encoder callback.
package encoding;

public interface EncoderCallback {
    void onError(int code, String message, Throwable cause);
}
