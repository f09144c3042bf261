// Stands in for the bundled media library's load event info: what a load requested and what it got.
package mediasource;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LoadEvent {
    public static final Object ID_COUNTER = new AtomicLong();

    public final datasource.DataRequest spec;
    public final Uri uri;
    public final Map headers;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesRead;

    public LoadEvent(long taskId, datasource.DataRequest spec, long elapsedRealtimeMs) {
        this(spec, spec.uri, Collections.emptyMap(), elapsedRealtimeMs, 0, 0);
    }

    public LoadEvent(datasource.DataRequest spec, Uri uri, Map headers, long elapsedRealtimeMs, long loadDurationMs, long bytesRead) {
        this.spec = spec;
        this.uri = uri;
        this.headers = headers;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesRead = bytesRead;
    }
}
