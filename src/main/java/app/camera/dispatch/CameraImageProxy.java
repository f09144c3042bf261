/*
 * Closeable view of a captured camera image exposing its planes, format, size, frame info and
 * Image.
 */
package app.camera.dispatch;

import android.media.Image;

import camera.CameraFrame;
import image.ImagePlane;

public interface CameraImageProxy extends AutoCloseable, CameraFrame {
    ImagePlane[] getPlanes();

    int getFormat();

    FrameInfo getImageInfo();

    Image getImage();

    int getWidth();

    int getHeight();
}
