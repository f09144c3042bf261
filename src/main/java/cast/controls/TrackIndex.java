/*
 * Immutable pairing of a track with an int index.
 */
package cast.controls;

import tracks.TrackData;

public final class TrackIndex
{
  public final TrackData track;
  public final int index;
  
  public TrackIndex(TrackData track, int index)
  {
    this.track = track;
    this.index = index;
  }
}
