// Stand-in for the camera library's image plane (a device buffer).
package image;

import java.nio.ByteBuffer;

public interface ImagePlane {
    ByteBuffer getBuffer();
}
