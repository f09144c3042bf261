// Video library: an encoder failure.
package errors;

public class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
