/*
 * Remote media client callback: each status update goes to the plugin's eventSink as
 * {playbackState: {playing, paused, loading, idle, duration}, currentItem: {id, title, position}}.
 */
package app.chromecast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import h7.u_2;

import java.util.Map;

public final class RemoteClientCallback extends w3.i.Callback {
  public final ChromecastPlugin plugin;

  public RemoteClientCallback(ChromecastPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void onStatusUpdated() {
    var castSession = plugin.sessionManager.c();
    L6.h_2 eventSink = plugin.eventSink;
    if (castSession == null || eventSink == null) {
      return;
    }
    MediaStatus status = castSession.j.getMediaStatus();
    int state = status != null ? status.getPlayerState() : MediaStatus.PLAYER_STATE_IDLE;
    MediaInfo media = status != null ? status.getMediaInfo() : null;
    Double duration = media != null && media.streamDuration >= 0 ? media.streamDuration / 1000.0 : null;
    Map currentItem = null;
    if (media != null) {
      currentItem = u_2.P(new g7.d_2("id", media.contentId),
          new g7.d_2("title", media.metadata != null
              ? media.metadata.getString("com.google.android.gms.cast.metadata.TITLE") : null),
          new g7.d_2("position", status.getStreamPosition() / 1000.0));
    }
    eventSink.b(u_2.P(
        new g7.d_2("playbackState", u_2.P(
            new g7.d_2("playing", state == MediaStatus.PLAYER_STATE_PLAYING),
            new g7.d_2("paused", state == MediaStatus.PLAYER_STATE_PAUSED),
            new g7.d_2("loading", state == MediaStatus.PLAYER_STATE_BUFFERING),
            new g7.d_2("idle", state == MediaStatus.PLAYER_STATE_IDLE),
            new g7.d_2("duration", duration))),
        new g7.d_2("currentItem", currentItem)));
  }
}
