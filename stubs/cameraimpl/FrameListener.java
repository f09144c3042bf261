// Stand-in for the camera library's image-available listener.
package cameraimpl;

import camera.ImageSource;

public interface FrameListener {
    void onImageAvailable(ImageSource source);
}
