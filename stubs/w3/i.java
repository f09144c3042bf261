// Google Cast SDK RemoteMediaClient: keeps the receiver's media status in memory; queue loads, seeks, pause and play
// change it, and registered callbacks (h) hear each update and each status request (v).
package w3;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class i extends media.RemoteMediaClient {
  public final List<Callback> h = new CopyOnWriteArrayList<>();
  private MediaStatus mediaStatus;
  private boolean connected = true;

  public abstract static class Callback {
    public void onStatusUpdated() {}

    public void onQueueStatusUpdated() {}
  }

  /** registerCallback. */
  public void t(Callback callback) {
    if (callback != null && !h.contains(callback)) h.add(callback);
  }

  /** Whether the client is connected to a receiver. */
  public boolean H() {
    return connected;
  }

  public void disconnect() {
    connected = false;
  }

  public MediaStatus getMediaStatus() {
    return mediaStatus;
  }

  /** A pending result that has already failed because no receiver is connected. */
  public static BasePendingResult G() {
    BasePendingResult result = new BasePendingResult();
    result.setResult(new Status(17, "Not connected to a receiver"));
    return result;
  }

  /** Runs a queue-load request: the queue replaces the status, starting at its index and position. */
  public static void J(y_2 request) {
    i client = request.client;
    MediaStatus status = new MediaStatus();
    status.queueItems = Arrays.asList(request.items);
    com.google.android.gms.cast.MediaQueueItem current = request.items[request.startIndex];
    status.mediaInfo = current.media;
    status.streamPosition = Math.max(0, request.startPosition);
    status.playerState = current.autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
    status.customData = request.customData;
    client.mediaStatus = status;
    request.setResult(new Status(0, null));
    for (Callback callback : client.h) callback.onQueueStatusUpdated();
    client.notifyStatus();
  }

  /** requestStatus: reports the current status to the callbacks. */
  public BasePendingResult v() {
    return change(-1, -1);
  }

  public BasePendingResult seek(cast.PlaybackPosition position) {
    int state = position.resumeState == 1 ? MediaStatus.PLAYER_STATE_PLAYING
        : position.resumeState == 2 ? MediaStatus.PLAYER_STATE_PAUSED : -1;
    return change(state, Math.max(0, position.position));
  }

  public BasePendingResult pause() {
    return change(MediaStatus.PLAYER_STATE_PAUSED, -1);
  }

  public BasePendingResult play() {
    return change(MediaStatus.PLAYER_STATE_PLAYING, -1);
  }

  private BasePendingResult change(int playerState, long position) {
    if (!connected) return G();
    BasePendingResult result = new BasePendingResult();
    if (mediaStatus == null && (playerState != -1 || position != -1)) {
      result.setResult(new Status(2100, "No media loaded"));
      return result;
    }
    if (playerState != -1) mediaStatus.playerState = playerState;
    if (position != -1) mediaStatus.streamPosition = position;
    result.setResult(new Status(0, null));
    notifyStatus();
    return result;
  }

  private void notifyStatus() {
    for (Callback callback : h) callback.onStatusUpdated();
  }
}
