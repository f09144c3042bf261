// Stand-in for the camera library's image info read from a capture result.
package imaging;

import app.camera.dispatch.FrameInfo;
import tags.TaggedResult;

public final class FrameDetails implements FrameInfo {
    public final TaggedResult result;

    public FrameDetails(TaggedResult result) {
        this.result = result;
    }

    @Override
    public long timestamp() {
        return result.timestamp;
    }
}
