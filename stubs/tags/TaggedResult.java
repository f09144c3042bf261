// Stand-in for the camera library's capture result that carries tags and a timestamp.
package tags;

import cameraimpl.TagSet;

public final class TaggedResult {
    public final Object request;
    public final TagSet tags;
    public final long timestamp;

    public TaggedResult(Object request, TagSet tags, long timestamp) {
        this.request = request;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
