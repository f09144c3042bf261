// Stand-in for the camera library's listener adapter (kind 4): tells the listener that the wrapping source has an image.
package support;

import camera.ImageSource;
import cameraimpl.FrameListener;

public class ListenerBridge implements FrameListener {
    public final ImageSource source;
    public final int kind;
    public final FrameListener listener;

    public ListenerBridge(ImageSource source, int kind, FrameListener listener) {
        this.source = source;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageSource ignored) {
        listener.onImageAvailable(source);
    }
}
