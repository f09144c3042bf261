// Google Cast SDK MediaStatus: the receiver's player state, position (ms), current media and queue.
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.List;

public class MediaStatus {
  public static final int PLAYER_STATE_IDLE = 1;
  public static final int PLAYER_STATE_PLAYING = 2;
  public static final int PLAYER_STATE_PAUSED = 3;
  public static final int PLAYER_STATE_BUFFERING = 4;

  public int playerState = PLAYER_STATE_IDLE;
  public long streamPosition;
  public MediaInfo mediaInfo;
  public List<MediaQueueItem> queueItems = new ArrayList<>();
  public org.json.JSONObject customData;

  public int getPlayerState() {
    return playerState;
  }

  public long getStreamPosition() {
    return streamPosition;
  }

  public MediaInfo getMediaInfo() {
    return mediaInfo;
  }
}
