// Stands in for the media compat library's queue item description: its media id.
package compat;

public final class QueueItemDescription {
  public final String mediaId;

  public QueueItemDescription(String mediaId) {
    this.mediaId = mediaId;
  }
}
