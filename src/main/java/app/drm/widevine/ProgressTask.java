/*
 * Timer task that polls one download's progress. When the value differs from the one stored in the
 * controller's timer map, it stores the new value and posts a notification for each listener to
 * the main thread. When the entry is gone, the task sends nothing.
 */
package app.drm.widevine;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.offline.Download;

import app.download.SessionController;

import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressTask extends TimerTask {
  public final SessionController manager;
  public final Download download;
  public final Timer timer;

  public ProgressTask(SessionController manager, Download download, Timer timer) {
    super();
    this.manager = manager;
    this.download = download;
    this.timer = timer;
  }

  @Override
  public final void run() {
    Pair entry = (Pair) this.manager.progressTimers.get(this.download.request.uri);
    int progress = (int) this.download.getPercentDownloaded();
    // A missing entry or unchanged progress skips the update; for example, stored 40 and current
    // 40 sends nothing, while current 41 replaces the entry and notifies.
    if (entry != null && ((Number) entry.getSecond()).intValue() != progress) {
      this.manager.progressTimers.put(this.download.request.uri, new Pair(this.timer, progress));
      Iterator iterator = this.manager.listeners.iterator();
      Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
      while (iterator.hasNext()) {
        DownloadStateUpdater listener = (DownloadStateUpdater) iterator.next();
        // A Handler on the main looper moves each listener notification off the timer thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.licenseManager.sendEvent(
            download.request.id, DownloadStatus.DOWNLOADING, Collections.singletonMap("progress", progress)));
      }
    }
  }
}
