// Google Cast SDK RemoteMediaClient: keeps the receiver's media status in memory; queue loads, seeks, pause, play and
// stop change it, and registered callbacks and listeners hear each update and each status request.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {
  public final List<Callback> callbacks = new CopyOnWriteArrayList<>();
  private MediaStatus mediaStatus;
  private boolean connected = true;
  /** The live seekable range (ms) the receiver last reported. */
  public long seekableRangeStart;
  public long seekableRangeEnd;

  /**
   * Adding a listener also registers the forwarder, which passes on only status and queue updates;
   * unlike the SDK, the other Listener methods are never called.
   */
  public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>() {
    @Override
    public boolean add(Listener listener) {
      registerCallback(forwarder);
      return super.add(listener);
    }
  };

  private final Callback forwarder = new Callback() {
    @Override
    public void onStatusUpdated() {
      for (Listener listener : listeners) listener.onStatusUpdated();
    }

    @Override
    public void onQueueStatusUpdated() {
      for (Listener listener : listeners) listener.onQueueStatusUpdated();
    }
  };

  /** Updates from the receiver's media client. */
  public interface Listener {
    void onStatusUpdated();

    void onMetadataUpdated();

    void onQueueStatusUpdated();

    void onPreloadStatusUpdated();

    void onSendingRemoteMediaRequest();

    void onAdBreakStatusUpdated();
  }

  public abstract static class Callback {
    public void onStatusUpdated() {}

    public void onQueueStatusUpdated() {}
  }

  /** A queue-load request: items, start index, start position (ms), custom data. */
  public static class QueueLoadRequest extends BasePendingResult {
    public final RemoteMediaClient client;
    public final MediaQueueItem[] items;
    public final int startIndex;
    public final long startPosition;
    public final org.json.JSONObject customData;

    public QueueLoadRequest(RemoteMediaClient client, MediaQueueItem[] items, int startIndex, long startPosition,
        org.json.JSONObject customData) {
      if (items == null || items.length == 0) throw new IllegalArgumentException("Must provide at least one item");
      if (startIndex < 0 || startIndex >= items.length) throw new IllegalArgumentException("Invalid startIndex: " + startIndex);
      this.client = client;
      this.items = items;
      this.startIndex = startIndex;
      this.startPosition = startPosition;
      this.customData = customData;
    }
  }

  /**
   * Has no main-thread check, unlike the SDK, which throws when this is called off the main
   * thread.
   */
  public void registerCallback(Callback callback) {
    if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
  }

  public void unregisterCallback(Callback callback) {
    callbacks.remove(callback);
  }

  /** Whether the client is connected to a receiver. */
  public boolean isConnected() {
    return connected;
  }

  public void disconnect() {
    connected = false;
  }

  public MediaStatus getMediaStatus() {
    return mediaStatus;
  }

  public boolean hasMediaSession() {
    return getMediaStatus() != null;
  }

  public boolean isLiveStream() {
    MediaStatus status = getMediaStatus();
    return status != null && status.mediaInfo != null && status.mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE;
  }

  /**
   * Returns the stored position as it is, whereas the SDK estimates it from the time elapsed since
   * the last status update.
   */
  public long getApproximateStreamPosition() {
    MediaStatus status = getMediaStatus();
    return status == null ? 0 : status.streamPosition;
  }

  /** A pending result that has already failed because no receiver is connected. */
  public static BasePendingResult notConnectedResult() {
    BasePendingResult result = new BasePendingResult();
    result.setResult(new Status(17, "Not connected to a receiver"));
    return result;
  }

  /** Runs a queue-load request: the queue replaces the status, starting at its index and position. */
  public static void send(QueueLoadRequest request) {
    RemoteMediaClient client = request.client;
    MediaStatus status = new MediaStatus();
    status.queueItems = Arrays.asList(request.items);
    MediaQueueItem current = request.items[request.startIndex];
    status.mediaInfo = current.media;
    status.streamPosition = Math.max(0, request.startPosition);
    status.playerState = current.autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
    status.customData = request.customData;
    client.mediaStatus = status;
    request.setResult(new Status(0, null));
    for (Callback callback : client.callbacks) callback.onQueueStatusUpdated();
    client.notifyStatus();
  }

  /** Reports the current status to the callbacks. */
  public BasePendingResult requestStatus() {
    return change(-1, -1);
  }

  public BasePendingResult seek(MediaSeekOptions position) {
    int state = position.resumeState == MediaSeekOptions.RESUME_STATE_PLAY ? MediaStatus.PLAYER_STATE_PLAYING
        : position.resumeState == MediaSeekOptions.RESUME_STATE_PAUSE ? MediaStatus.PLAYER_STATE_PAUSED : -1;
    return change(state, Math.max(0, position.position));
  }

  public BasePendingResult seek(long position) {
    return seek(new MediaSeekOptions(MediaSeekOptions.RESUME_STATE_UNCHANGED, position, false));
  }

  public BasePendingResult pause() {
    return change(MediaStatus.PLAYER_STATE_PAUSED, -1);
  }

  public BasePendingResult play() {
    return change(MediaStatus.PLAYER_STATE_PLAYING, -1);
  }

  /**
   * Sets the idle state directly instead of asking the receiver to stop and waiting for its
   * status.
   */
  public BasePendingResult stop() {
    MediaStatus status = getMediaStatus();
    if (status != null) status.playerState = MediaStatus.PLAYER_STATE_IDLE;
    return requestStatus();
  }

  private BasePendingResult change(int playerState, long position) {
    if (!connected) return notConnectedResult();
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
    for (Callback callback : callbacks) callback.onStatusUpdated();
  }
}
