// Stand-in for the camera library's output config option keys.
package cameraimpl;

public final class OutputKeys {
    public static final String TARGET_ROTATION = "camerax.core.imageOutput.targetRotation";
    public static final String RESOLUTION_SELECTOR = "camerax.core.imageOutput.resolutionSelector";
}
