// Stand-in for the camera library's audio stream start failure.
package audio;

public class StreamStartException extends Exception {
    public StreamStartException(String message) {
        super(message);
    }
}
