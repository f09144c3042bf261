/*
 * The media item as the host API's handler names it; the codec decodes queue items into this type.
 */
package plugins.chromecast;

import app.chromecast.MediaItem;
import app.chromecast.MediaTrack;
import java.util.List;

public final class CastItem extends MediaItem {
  public CastItem(String id, String url, String title, String album, String artist, String imageUrl,
      List<MediaTrack> tracks, String licenseUrl, String contentId, Boolean isLive) {
    super(id, url, title, album, artist, imageUrl, tracks, licenseUrl, contentId, isLive);
  }

  public static CastItem fromList(List list) {
    return new CastItem((String) list.get(0), (String) list.get(1), (String) list.get(2), (String) list.get(3),
        (String) list.get(4), (String) list.get(5), (List<MediaTrack>) list.get(6), (String) list.get(7),
        (String) list.get(8), (Boolean) list.get(9));
  }
}
