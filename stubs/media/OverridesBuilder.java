// Stands in for the media library's track selection parameters builder (overrides only).
package media;

import collections.IndexedList;

public final class OverridesBuilder {
  private final IndexedList overrides = new IndexedList();

  OverridesBuilder(IndexedList overrides) {
    this.overrides.addAll(overrides);
  }

  public OverridesBuilder clearOverrides() {
    overrides.clear();
    return this;
  }

  public OverridesBuilder addOverride(TrackOverride override) {
    overrides.add(override);
    return this;
  }

  public TrackSelectionParameters build() {
    return new TrackSelectionParameters(overrides);
  }
}
