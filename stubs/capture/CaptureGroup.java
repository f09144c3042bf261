// Stand-in for the camera library's capture bundle: a tag key and the capture stage ids.
package capture;

import java.util.List;

public class CaptureGroup {
    public final String tagKey;
    public final List<Integer> stageIds;

    public CaptureGroup(String tagKey, List<Integer> stageIds) {
        this.tagKey = tagKey;
        this.stageIds = stageIds;
    }
}
