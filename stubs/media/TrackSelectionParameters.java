// Stands in for the media library's track selection parameters (overrides only).
package media;

import collections.IndexedList;

public final class TrackSelectionParameters {
  public final IndexedList overrides;

  public TrackSelectionParameters(IndexedList overrides) {
    this.overrides = overrides;
  }

  public OverridesBuilder buildUpon() {
    return new OverridesBuilder(overrides);
  }
}
