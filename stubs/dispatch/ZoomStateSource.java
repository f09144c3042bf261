// Camera library: a zoom state's ratio bounds.
package dispatch;

public interface ZoomStateSource {
    float getMaxZoomRatio();

    float getMinZoomRatio();
}
