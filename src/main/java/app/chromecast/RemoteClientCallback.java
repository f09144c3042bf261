/*
 * Remote media client callback: each status update goes to the plugin's eventSink as
 * {playbackState: {playing, paused, loading, idle, duration}, currentItem: {id, title, position}}.
 */
package app.chromecast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Builds a new snapshot of the current cast session's playback on each status update and pushes it
 * to the Flutter event sink. The cast player state becomes four booleans, and times go from
 * milliseconds to seconds.
 */
public final class RemoteClientCallback extends RemoteMediaClient.Callback {
  public final ChromecastPlugin plugin;

  public RemoteClientCallback(ChromecastPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void onStatusUpdated() {
    var castSession = plugin.sessionManager.getCurrentCastSession();
    EventChannel.EventSink eventSink = plugin.eventSink;
    // Nothing is sent while there is no cast session or no Flutter listener on the events channel.
    if (castSession == null || eventSink == null) {
      return;
    }
    MediaStatus status = castSession.getRemoteMediaClient().getMediaStatus();
    // With no media status the state counts as idle, so only idle is true and the other flags are
    // false.
    int state = status != null ? status.getPlayerState() : MediaStatus.PLAYER_STATE_IDLE;
    MediaInfo media = status != null ? status.getMediaInfo() : null;
    // A negative stream duration gives null; otherwise 90500 ms becomes 90.5 seconds.
    Double duration = media != null && media.streamDuration >= 0 ? media.streamDuration / 1000.0 : null;
    Map currentItem = null;
    // currentItem stays null when no media is loaded. The position is converted the same way, so
    // 12000 ms becomes 12.0.
    if (media != null) {
      currentItem = MapsKt.mapOf(new Pair("id", media.contentId),
          new Pair("title", media.metadata != null
              ? media.metadata.getString("com.google.android.gms.cast.metadata.TITLE") : null),
          new Pair("position", status.getStreamPosition() / 1000.0));
    }
    eventSink.success(MapsKt.mapOf(
        new Pair("playbackState", MapsKt.mapOf(
            new Pair("playing", state == MediaStatus.PLAYER_STATE_PLAYING),
            new Pair("paused", state == MediaStatus.PLAYER_STATE_PAUSED),
            new Pair("loading", state == MediaStatus.PLAYER_STATE_BUFFERING),
            new Pair("idle", state == MediaStatus.PLAYER_STATE_IDLE),
            new Pair("duration", duration))),
        new Pair("currentItem", currentItem)));
  }
}
