// Stand-in for the camera library's image capture option keys.
package cameraimpl;

public final class StillCaptureKeys {
    public static final String FLASH_MODE = "camerax.core.imageCapture.flashMode";
}
