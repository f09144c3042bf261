/*
 * Tracking state of the downloads: the latest download per URI, the listeners told of changes and
 * the progress timer with the last progress value of each download being polled.
 */
package app.download;

import androidx.media3.exoplayer.offline.Download;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Pair;

public class SessionController {
  public final HashMap downloads = new HashMap();
  public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
  public final HashMap progressTimers = new HashMap();

  /** Cancels the progress timer of the download, if any, and forgets its entry. */
  public static void stopTracking(SessionController controller, Download download) {
    synchronized (controller) {
      Pair entry = (Pair) controller.progressTimers.remove(download.request.uri);
      if (entry != null) {
        ((Timer) entry.getFirst()).cancel();
      }
    }
  }
}
