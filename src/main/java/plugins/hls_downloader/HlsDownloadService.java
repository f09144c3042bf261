/*
 * The download service the plugin's intents start: it runs the shared download manager, without a
 * foreground notification or a scheduler.
 */
package plugins.hls_downloader;

import android.app.Notification;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import app.drm.widevine.DrmLicenseManager;

import java.util.List;

public class HlsDownloadService extends DownloadService {
  public HlsDownloadService() {
    super(FOREGROUND_NOTIFICATION_ID_NONE);
  }

  @Override
  protected DownloadManager getDownloadManager() {
    return DrmLicenseManager.INSTANCE.getDownloadManager(this);
  }

  @Override
  protected Scheduler getScheduler() {
    return null;
  }

  // Never asked for: the service has no foreground notification.
  @Override
  protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
    return new Notification();
  }
}
