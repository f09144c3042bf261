// Camera library: an image capture failure.
package app.camera.dispatch;

public class CaptureError extends Exception {
    public CaptureError(String message) {
        super(message);
    }
}
