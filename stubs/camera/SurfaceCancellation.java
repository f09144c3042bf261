// Stand-in for the camera library's "surface request cancelled" failure.
package camera;

public class SurfaceCancellation extends RuntimeException {
    public SurfaceCancellation(String message) {
        super(message);
    }
}
