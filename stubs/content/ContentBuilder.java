// Stand-in for the core library's ContentInfoCompat builder interface.
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentPayload build();

    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setLinkUri(Uri uri);
}
