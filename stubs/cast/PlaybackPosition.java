// Google Cast SDK MediaSeekOptions: resume state (0 unchanged, 1 play, 2 pause), position in ms, seek to live edge.
package cast;

public class PlaybackPosition {
  public final int resumeState;
  public final long position;
  public final boolean isSeekToInfinite;

  public PlaybackPosition(int resumeState, long position, boolean isSeekToInfinite) {
    this.resumeState = resumeState;
    this.position = position;
    this.isSeekToInfinite = isSeekToInfinite;
  }
}
