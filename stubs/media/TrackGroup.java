// Stands in for the media library's track group: its id and track type.
package media;

public final class TrackGroup {
  public final String id;
  public final int type;

  public TrackGroup(String id, int type) {
    this.id = id;
    this.type = type;
  }
}
