// Stands in for the bundled media library's data spec: the requested URI.
package datasource;

import android.net.Uri;

public class DataRequest {
    public final Uri uri;

    public DataRequest(Uri uri) {
        this.uri = uri;
    }
}
