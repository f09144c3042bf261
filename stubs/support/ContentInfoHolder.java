// Stand-in for the core library's ContentInfoCompat compat implementation holding a platform ContentInfo.
package support;

import android.view.ContentInfo;

public class ContentInfoHolder {
    public final ContentInfo info;

    public ContentInfoHolder(ContentInfo info) {
        this.info = info;
    }
}
