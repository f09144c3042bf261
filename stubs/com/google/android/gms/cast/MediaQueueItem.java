// Google Cast SDK MediaQueueItem: media of one queue entry, autoplay, preload time in seconds; its Builder and Writer.
package com.google.android.gms.cast;

public class MediaQueueItem {
  public final MediaInfo media;
  public boolean autoplay;
  public double preloadTime;
  private final Writer writer = new Writer(this);

  public MediaQueueItem(MediaInfo media) {
    this.media = media;
  }

  public Writer getWriter() {
    return writer;
  }

  /** Builds an item for a MediaInfo. */
  public static class Builder {
    public final MediaQueueItem item;

    public Builder(MediaInfo media) {
      if (media == null) throw new IllegalArgumentException("media cannot be null.");
      this.item = new MediaQueueItem(media);
    }

    public MediaQueueItem build() {
      if (Double.isNaN(item.preloadTime) || item.preloadTime < 0) {
        throw new IllegalArgumentException("preloadTime cannot be negative or NaN.");
      }
      return item;
    }
  }

  /** Gives write access to its item. */
  public static class Writer {
    public final MediaQueueItem item;

    Writer(MediaQueueItem item) {
      this.item = item;
    }
  }
}
