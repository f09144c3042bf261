// Stands in for the media library's timeline: one window per playlist item.
package media;

import androidx.media3.common.MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class Timeline {
  private final List<MediaItem> items;

  public Timeline(List<MediaItem> items) {
    this.items = new ArrayList<>(items);
  }

  public int getWindowCount() {
    return items.size();
  }

  public Window getWindow(int index, Window window, long defaultPositionProjectionUs) {
    window.mediaItem = items.get(index);
    return window;
  }
}
