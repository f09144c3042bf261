// Stand-in for the camera library's camera info (a device): lens facing and sensor orientation.
package cameraimpl;

public class CameraDetails {
    public final int lensFacing;
    public final int sensorOrientation;

    public CameraDetails(int lensFacing, int sensorOrientation) {
        this.lensFacing = lensFacing;
        this.sensorOrientation = sensorOrientation;
    }

    public int lensFacing() {
        return lensFacing;
    }

    /** Sensor rotation relative to a display rotation (Surface.ROTATION_0..270); lens facing 0 is the front camera. */
    public int sensorRotationDegrees(int displayRotation) {
        int degrees = displayRotation * 90;
        return lensFacing == 0 ? (sensorOrientation + degrees) % 360 : (sensorOrientation - degrees + 360) % 360;
    }
}
