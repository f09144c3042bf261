// Camera library: the camera's zoom values.
package zoom;

public class ZoomValues {
    public float zoomRatio;
    public float maxZoomRatio;
    public float minZoomRatio;
    public float linearZoom;
}
