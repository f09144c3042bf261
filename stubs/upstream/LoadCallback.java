// Stands in for the bundled media library's loader callback: told of a load's start, end and errors.
package upstream;

import java.io.IOException;

public interface LoadCallback {
    void onLoadStarted(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount);

    void onManifestLoaded(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCompleted(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    RetryDecision decideRetry(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
