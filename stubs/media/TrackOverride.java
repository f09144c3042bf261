// Stands in for the media library's track selection override: a group and the chosen track indices.
package media;

import java.util.List;

public final class TrackOverride {
  public final TrackGroup group;
  public final List<Integer> trackIndices;

  public TrackOverride(TrackGroup group, List<Integer> trackIndices) {
    this.group = group;
    this.trackIndices = trackIndices;
  }
}
