// Stands in for the media library's timeline window: the media item it plays.
package media;

import androidx.media3.common.MediaItem;

public final class Window {
  public MediaItem mediaItem;
}
