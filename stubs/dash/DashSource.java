// Stands in for the bundled DASH media source: the manifest state its manifest callback updates. Loading, clock
// sync and period processing are a whole player's work: reloads, NTP loads, UTC timing loads and processManifest
// only record the call.
package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public class DashSource {
    public final mediasource.LoadEventDispatcher eventDispatcher = new mediasource.LoadEventDispatcher();
    public final upstream.ErrorPolicy errorPolicy = new upstream.ErrorPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object manifestUriLock = new Object();
    public Uri manifestUri;
    public dashmanifest.ManifestData manifest;
    public long expectedPublishTimeMs = -9223372036854775807L;
    public long clockOffsetMs = -9223372036854775807L;
    public int staleReloadAttempts;
    public IOException fatalError;
    public boolean loadPending;
    public long loadStartTimestampMs;
    public long loadEndTimestampMs;
    public int firstPeriodId;
    public int reloads;
    public int processCalls;
    public int ntpLoads;
    public Object utcTimingParser;
    public final Runnable refreshRunnable = () -> reloads++;

    public DashSource(Uri manifestUri) {
        this.manifestUri = manifestUri;
    }

    /**
     * Only dispatches a canceled-load event; the library's cancel handler also tells its error
     * policy that the load task concluded, which errorPolicy never hears here.
     */
    public void onManifestLoadEnded(upstream.ParsingLoadTask task, long elapsedRealtimeMs, long loadDurationMs) {
        datasource.CountingSource stats = task.dataSource;
        eventDispatcher.loadCanceled(new mediasource.LoadEvent(task.spec, stats.lastUri, stats.lastHeaders, elapsedRealtimeMs, loadDurationMs, stats.bytesRead), task.type);
    }

    public void processManifest(boolean scheduleRefresh) {
        processCalls++;
    }

    public void loadNtpOffset() {
        ntpLoads++;
    }

    public void loadUtcTiming(descriptors.Descriptor timing, Object parser) {
        utcTimingParser = parser;
    }

    public void onTimingError(IOException error) {
        Log.e("DashMediaSource", "Failed to resolve time offset.", error);
        processManifest(true);
    }
}
