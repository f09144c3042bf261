/*
 * Failure handler with two behaviours, fixed by the constructor used. Kind 0 logs the request id,
 * sends an ERROR event with empty extras for it, then releases the media item. Kind 1 releases
 * the media item first, then passes the callback a failure result wrapping an exception that names
 * the license id.
 */
package app.drm.widevine;

import android.util.Log;

import androidx.media3.exoplayer.offline.DownloadHelper;

import app.chromecast.ResultCallback;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class LicenseRenewTask implements Function0 {
  public final int kind;
  public final Object state;
  public final Object target;
  public final DownloadHelper mediaItem;

  public LicenseRenewTask(HlsDownloadRequest request, HlsDownloaderPlugin plugin, DownloadHelper mediaItem) {
    this.kind = 0;
    this.state = request;
    this.target = plugin;
    this.mediaItem = mediaItem;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        {
          // state holds the request and target holds the plugin in this kind.
          String id = ((HlsDownloadRequest) this.state).id;
          Log.e("HlsDownloader", "Failed to acquire Widevine license for ".concat(id));
          DownloadStatus status = DownloadStatus.ERROR;
          Map extras = MapsKt.emptyMap();
          ((HlsDownloaderPlugin) this.target).sendEvent(id, status, extras);
          this.mediaItem.release();
          return Unit.INSTANCE;
        }
      default:
        {
          // Finishing the media item before invoking the callback means the callback always
          // observes it finished.
          this.mediaItem.release();
          Object result = kotlin.ResultKt.createFailure(new Exception("Failed to renew Widevine license for ".concat((String) this.target)));
          ResultCallback callback = (ResultCallback) this.state;
          callback.invoke(result);
          return Unit.INSTANCE;
        }
    }
  }

  /**
   * Kind 1 keeps the callback in state and the license id string in target, the reverse of the
   * slots kind 0 uses.
   */
  public LicenseRenewTask(DownloadHelper mediaItem, ResultCallback callback, String licenseId) {
    this.kind = 1;
    this.mediaItem = mediaItem;
    this.state = callback;
    this.target = licenseId;
  }
}
