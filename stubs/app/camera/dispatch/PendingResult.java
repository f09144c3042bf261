// Stand-in for the camera library's surface-request result handed to a receiver.
package app.camera.dispatch;

public final class PendingResult {
}
