// Stand-in for the camera library's surface result: a code (0 used, 1 cancelled) and the surface.
package camera;

import android.view.Surface;

public class SurfaceOutcome {
    public final int code;
    public final Surface surface;

    public SurfaceOutcome(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
