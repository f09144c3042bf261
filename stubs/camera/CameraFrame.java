// Stand-in for the camera library's image type that an image source hands out (a device's frame).
package camera;

import android.media.Image;

import app.camera.dispatch.FrameInfo;
import image.ImagePlane;

public interface CameraFrame extends AutoCloseable {
    ImagePlane[] getPlanes();

    int getFormat();

    Image getImage();

    int getWidth();

    int getHeight();

    FrameInfo info();
}
