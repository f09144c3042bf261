// Stand-in for the camera library's image capture use case: flash mode under its lock, screen flash, bound camera.
package camera;

import cameraimpl.CameraDetails;

import java.util.Map;

public class StillCapture {
    public final Object lock = new Object();
    public final ScreenFlashWrapper screenFlashWrapper = new ScreenFlashWrapper();
    public final Map<Object, Object> config;
    public BoundCamera camera;
    public int flashMode;
    public int appliedFlashMode = -1;

    public StillCapture(Map<Object, Object> config) {
        this.config = config;
    }

    public BoundCamera boundCamera() {
        return camera;
    }

    public void applyFlashMode() {
        appliedFlashMode = flashMode;
    }

    public static class ScreenFlashWrapper {
        public Object screenFlash;
    }

    public static class BoundCamera {
        public final CameraDetails info;

        public BoundCamera(CameraDetails info) {
            this.info = info;
        }

        public CameraDetails cameraInfo() {
            return info;
        }
    }
}
