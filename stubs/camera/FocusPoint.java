// Stand-in for the camera plugin's metering point: normalized position and size.
package camera;

public class FocusPoint {
    public float x;
    public float y;
    public float size;
}
