/*
 * Turns a download's numeric state into a plugin event keyed by the request id. State 0 sends IDLE
 * and state 4 sends ERROR, both with empty extras. State 3 sends FINISHED with the cache key and
 * the request's data bytes. Every other state sends nothing.
 */
package app.drm.widevine;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadStateUpdater {
  public final HlsDownloaderPlugin licenseManager;

  public DownloadStateUpdater(HlsDownloaderPlugin licenseManager) {
    this.licenseManager = licenseManager;
  }

  public final void updateState(Download download) {
    Intrinsics.checkNotNullParameter(download, "download");
    DownloadRequest request = download.request;
    String id = request.id;
    Intrinsics.checkNotNullExpressionValue(id, "id");
    Map noExtras = MapsKt.emptyMap();
    HlsDownloaderPlugin plugin = this.licenseManager;
    int downloadState = download.state;
    if (downloadState != Download.STATE_QUEUED) {
      if (downloadState != Download.STATE_COMPLETED) {
        if (downloadState == Download.STATE_FAILED) {
          plugin.sendEvent(id, DownloadStatus.ERROR, noExtras);
        }
      } else {
        plugin.getClass();
        // The cache key is derived statically from the request.
        String cacheKey = HlsDownloaderPlugin.downloadKey(request);
        byte[] data = request.data;
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // The request's data bytes travel as widevineLicenseKeySetId next to the cache key, and
        // the map passes through MapsKt.build before sending.
        Map map = MapsKt.createMapBuilder(8);
        map.put("cacheKey", cacheKey);
        map.put("widevineLicenseKeySetId", data);
        Map extras = MapsKt.build(map);
        plugin.sendEvent(id, DownloadStatus.FINISHED, extras);
      }
    } else {
      plugin.sendEvent(id, DownloadStatus.IDLE, noExtras);
    }
  }
}
