// Stand-in for the core library's ContentInfoCompat: wraps the platform content info.
package content;

import support.ContentInfoHolder;

public class ContentPayload {
    public final ContentInfoHolder holder;

    public ContentPayload(ContentInfoHolder holder) {
        this.holder = holder;
    }
}
