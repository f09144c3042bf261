/*
 * Passes download-manager events into the shared SessionController. It keeps the controller's
 * id-to-download map current. It starts a periodic ProgressTask for downloads in state 2 and stops
 * tracking in every other state. It then passes the download to every registered
 * DownloadStateUpdater. The timer map is touched only while holding the controller's lock.
 */
package app.drm.widevine;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import app.download.SessionController;

import java.util.Iterator;
import java.util.Timer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class HlsDownloadListener implements DownloadManager.Listener {
  public final SessionController store;

  public HlsDownloadListener(SessionController store) {
    this.store = store;
  }

  @Override
  public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
    Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
    Intrinsics.checkNotNullParameter(download, "download");
    SessionController controller = this.store;
    controller.downloads.remove(download.request.uri);
    SessionController.stopTracking(controller, download);
    Iterator iterator = controller.listeners.iterator();
    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
    while (iterator.hasNext()) {
      ((DownloadStateUpdater) iterator.next()).updateState(download);
    }
  }

  @Override
  public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
    Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
    Intrinsics.checkNotNullParameter(download, "download");
    this.store.downloads.put(download.request.uri, download);
    // Only a downloading download gets progress polling; any other state stops tracking.
    if (download.state == Download.STATE_DOWNLOADING) {
      SessionController controller = store;
      // Locking on the controller keeps the lookup and insert of a timer entry atomic with respect
      // to other code that locks it.
      synchronized (controller) {
        Pair entry = (Pair) controller.progressTimers.get(download.request.uri);
        Timer timer;
        // Reuses the timer of an existing entry and creates one only when no entry or no timer is
        // stored.
        if (entry == null || (timer = (Timer) entry.getFirst()) == null) {
          timer = new Timer();
        }
        // A new entry stores the timer plus the current progress cast to int, the baseline
        // ProgressTask compares against, and starts the polling; a tracked download keeps its task.
        if (entry == null) {
          controller.progressTimers.put(download.request.uri, new Pair(timer, (int) download.getPercentDownloaded()));
          // First run after 100 ms, then one run every 1000 ms.
          timer.scheduleAtFixedRate(new ProgressTask(controller, download, timer), 100L, 1000L);
        }
      }
    } else {
      SessionController.stopTracking(this.store, download);
    }
    Iterator iterator = this.store.listeners.iterator();
    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
    while (iterator.hasNext()) {
      ((DownloadStateUpdater) iterator.next()).updateState(download);
    }
  }
}
