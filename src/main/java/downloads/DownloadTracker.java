/*
 * Download tracking bound to a download manager: its listener keeps the tracking state current.
 */
package downloads;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadManager;

import app.download.SessionController;
import app.drm.widevine.HlsDownloadListener;

/**
 * Wires a download manager to an HlsDownloadListener that receives this tracker, so the listener
 * can report manager events back through the tracker's state.
 */
public final class DownloadTracker extends SessionController {
  public final Context context;
  public final DownloadManager downloadManager;
  public final HlsDownloadListener downloadManagerListener;

  public DownloadTracker(Context context, DownloadManager downloadManager) {
    // The application context is stored in place of the passed one, so the tracker never keeps a
    // reference to a shorter-lived component such as an activity.
    this.context = context.getApplicationContext();
    this.downloadManager = downloadManager;
    this.downloadManagerListener = new HlsDownloadListener(this);
    // The listener is registered as the last step of the constructor, after every field is
    // assigned, so manager events can reach it from construction on.
    downloadManager.addListener(downloadManagerListener);
  }
}
