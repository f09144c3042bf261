/*
 * One item of the queue that Flutter sends with setQueue: ids and url, metadata for the receiver,
 * text tracks, DRM license url, content id and whether the stream is live. It travels as a list in
 * the field order of toList.
 */
package app.chromecast;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class MediaItem {
  public final String id;
  public final String url;
  public final String title;
  public final String album;
  public final String artist;
  public final String imageUrl;
  public final List<MediaTrack> tracks;
  public final String licenseUrl;
  public final String contentId;
  public final Boolean isLive;

  public MediaItem(String id, String url, String title, String album, String artist, String imageUrl,
      List<MediaTrack> tracks, String licenseUrl, String contentId, Boolean isLive) {
    this.id = id;
    this.url = url;
    this.title = title;
    this.album = album;
    this.artist = artist;
    this.imageUrl = imageUrl;
    this.tracks = tracks;
    this.licenseUrl = licenseUrl;
    this.contentId = contentId;
    this.isLive = isLive;
  }

  public final List toList() {
    return CollectionsKt.listOf(new Object[] {id, url, title, album, artist, imageUrl, tracks, licenseUrl, contentId, isLive});
  }
}
