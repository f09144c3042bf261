// Stand-in for the camera library's image reader interface (a device's image queue).
package camera;

import android.view.Surface;

import cameraimpl.FrameListener;

import java.util.concurrent.Executor;

public interface ImageSource {
    CameraFrame acquireLatestImage();

    CameraFrame acquireNextImage();

    int getImageFormat();

    void clearListener();

    void close();

    int getMaxImages();

    int getHeight();

    int getWidth();

    Surface getSurface();

    void addListener(FrameListener listener, Executor executor);
}
