// Stand-in for the camera library's pending surface request handed to a receiver.
package app.camera.dispatch;

public final class PendingRequest {
}
