/*
 * setQueue's second try, one second after a call that found no remote media client: loads the
 * queue if a client exists now, otherwise logs that the queue was not loaded.
 */
package app.chromecast;

import android.util.Log;

import java.util.List;

public final class PendingQueueRunnable implements Runnable {
  public final ChromecastPlugin plugin;
  public final List mediaItems;
  public final long startIndex;
  public final long startTime;
  public final String muxEnvKey;
  public final AnalyticsConfig analyticsConfig;

  public PendingQueueRunnable(ChromecastPlugin plugin, List mediaItems, long startIndex, long startTime,
      String muxEnvKey, AnalyticsConfig analyticsConfig) {
    this.plugin = plugin;
    this.mediaItems = mediaItems;
    this.startIndex = startIndex;
    this.startTime = startTime;
    this.muxEnvKey = muxEnvKey;
    this.analyticsConfig = analyticsConfig;
  }

  @Override
  public void run() {
    var castSession = plugin.sessionManager.getCurrentCastSession();
    var remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
    if (remoteMediaClient == null) {
      Log.e("ChromecastPlugin", "RemoteMediaClient still null, queue not loaded");
    } else {
      ChromecastPlugin.loadQueue(remoteMediaClient, mediaItems, startIndex, startTime, muxEnvKey, analyticsConfig);
    }
  }
}
