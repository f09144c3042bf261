/*
 * Download-manager listener whose two callbacks do nothing beyond passing the manager to v7.h_2.e.
 */
package app.drm.widevine;

public final class NoopDownloadListener implements v1.k_2 {
  @Override
  public final void a(v1.m_2 downloadManager) {
    v7.h_2.e(downloadManager, "downloadManager");
  }

  @Override
  public final void e(v1.m_2 downloadManager, boolean empty) {
    v7.h_2.e(downloadManager, "downloadManager");
  }
}
