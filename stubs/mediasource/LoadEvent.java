// Stands in for the bundled media library's load event info: the URI a load requested or last got.
package mediasource;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LoadEvent {
    public static final Object ID_COUNTER = new AtomicLong();

    public final Uri uri;

    public LoadEvent(long taskId, datasource.DataRequest spec, long elapsedRealtimeMs) {
        this.uri = spec.uri;
    }

    public LoadEvent(datasource.DataRequest spec, Uri uri, Map headers, long elapsedRealtimeMs, long loadDurationMs, long bytesRead) {
        this.uri = uri;
    }
}
