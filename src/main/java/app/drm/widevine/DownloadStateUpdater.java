/*
 * Turns a download's numeric state into a plugin event keyed by the request id. State 0 sends IDLE
 * and state 4 sends ERROR, both with empty extras. State 3 sends FINISHED with the cache key and
 * the request's data bytes. Every other state sends nothing.
 */
package app.drm.widevine;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;

import h7.s_2;
import h7.u_2;

public final class DownloadStateUpdater {
  public final HlsDownloaderPlugin licenseManager;

  public DownloadStateUpdater(HlsDownloaderPlugin licenseManager) {
    this.licenseManager = licenseManager;
  }

  public final void updateState(Download download) {
    v7.h_2.e(download, "download");
    DownloadRequest request = download.request;
    String id = request.id;
    v7.h_2.d(id, "id");
    s_2 noExtras = s_2.x;
    HlsDownloaderPlugin plugin = this.licenseManager;
    int downloadState = download.state;
    if (downloadState != 0) {
      if (downloadState != 3) {
        if (downloadState == 4) {
          plugin.sendEvent(id, DownloadStatus.ERROR, noExtras);
        }
      } else {
        plugin.getClass();
        // The cache key is derived statically from the request.
        String cacheKey = HlsDownloaderPlugin.downloadKey(request);
        byte[] data = request.data;
        v7.h_2.d(data, "data");
        // The request's data bytes travel as widevineLicenseKeySetId next to the cache key, and
        // the map passes through u_2.M before sending.
        i7.f_2 map = new i7.f_2(8);
        map.put("cacheKey", cacheKey);
        map.put("widevineLicenseKeySetId", data);
        i7.f_2 extras = u_2.M(map);
        plugin.sendEvent(id, DownloadStatus.FINISHED, (java.util.Map) extras);
      }
    } else {
      plugin.sendEvent(id, DownloadStatus.IDLE, noExtras);
    }
  }
}
