// Stands in for the bundled media library's statistics data source: last URI, response headers and bytes read.
package datasource;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public class CountingSource {
    public Uri lastUri = Uri.EMPTY;
    public Map lastHeaders = Collections.emptyMap();
    public long bytesRead;
}
