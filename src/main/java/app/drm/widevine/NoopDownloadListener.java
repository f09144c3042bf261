/*
 * Download-manager listener whose two callbacks do nothing beyond passing the manager to v7.h_2.e.
 */
package app.drm.widevine;

import androidx.media3.exoplayer.offline.DownloadManager;

public final class NoopDownloadListener implements DownloadManager.Listener {
  @Override
  public final void onInitialized(DownloadManager downloadManager) {
    v7.h_2.e(downloadManager, "downloadManager");
  }

  @Override
  public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean empty) {
    v7.h_2.e(downloadManager, "downloadManager");
  }
}
