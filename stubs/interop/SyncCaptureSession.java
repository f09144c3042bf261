// Stands in for the camera library's synchronized capture session (a device session).
package interop;

public class SyncCaptureSession {
}
