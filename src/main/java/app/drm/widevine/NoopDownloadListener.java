/*
 * Download-manager listener whose two callbacks do nothing beyond passing the manager to Intrinsics.checkNotNullParameter.
 */
package app.drm.widevine;

import androidx.media3.exoplayer.offline.DownloadManager;

import kotlin.jvm.internal.Intrinsics;

public final class NoopDownloadListener implements DownloadManager.Listener {
  @Override
  public final void onInitialized(DownloadManager downloadManager) {
    Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
  }

  @Override
  public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean empty) {
    Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
  }
}
