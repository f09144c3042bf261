// Google Cast SDK MediaInfo: what a receiver plays (id, stream type, metadata, tracks, custom data, url).
package com.google.android.gms.cast;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo {
  public static final int STREAM_TYPE_LIVE = 2;

  public final String contentId;
  public final int streamType;
  public final String contentType;
  public final MediaMetadata metadata;
  public final long streamDuration;
  public final List<MediaTrack> mediaTracks;
  public final JSONObject customData;
  public final String contentUrl;

  /**
   * Text track style, ad breaks and clips, entity, start time and HLS formats are dropped here;
   * the Cast SDK's MediaInfo keeps them.
   */
  public MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata, long streamDuration,
      List<MediaTrack> mediaTracks, Object textTrackStyle, String customDataJson, List<?> adBreaks, List<?> adBreakClips,
      String entity, Object vmapAdsRequest, long startAbsoluteTime, String hlsSegmentFormat, String contentUrl,
      String hlsVideoSegmentFormat, String atvEntity) {
    this.contentId = contentId;
    this.streamType = streamType;
    this.contentType = contentType;
    this.metadata = metadata;
    this.streamDuration = streamDuration;
    this.mediaTracks = mediaTracks;
    JSONObject data = null;
    if (customDataJson != null) {
      try {
        data = new JSONObject(customDataJson);
      } catch (JSONException e) {
        data = null;
      }
    }
    this.customData = data;
    this.contentUrl = contentUrl;
  }
}
