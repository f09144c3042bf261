/*
 * CameraImageProxy over a frame from an image source, with its own size and frame info (the
 * capture tags). Planes, format, Image and close go to the wrapped frame.
 */
package app.camera.dispatch;

import android.media.Image;
import android.util.Size;

import camera.CameraFrame;
import image.ImagePlane;

public final class TaggedImageProxy implements CameraImageProxy {
    public final CameraFrame frame;
    public final Size size;
    public final FrameInfo info;

    public TaggedImageProxy(CameraFrame frame, Size size, FrameInfo info) {
        this.frame = frame;
        this.size = size;
        this.info = info;
    }

    @Override
    public ImagePlane[] getPlanes() {
        return frame.getPlanes();
    }

    @Override
    public int getFormat() {
        return frame.getFormat();
    }

    @Override
    public FrameInfo getImageInfo() {
        return info;
    }

    @Override
    public FrameInfo info() {
        return info;
    }

    @Override
    public Image getImage() {
        return frame.getImage();
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public void close() throws Exception {
        frame.close();
    }
}
