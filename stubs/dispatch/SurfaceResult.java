// Camera library: the outcome code of providing a surface to the camera.
package dispatch;

public class SurfaceResult {
    public final int resultCode;

    public SurfaceResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
