// Google Cast SDK MediaSeekOptions: resume state (unchanged, play, pause), position in ms, seek to live edge.
package com.google.android.gms.cast;

public class MediaSeekOptions {
  public static final int RESUME_STATE_UNCHANGED = 0;
  public static final int RESUME_STATE_PLAY = 1;
  public static final int RESUME_STATE_PAUSE = 2;

  public final int resumeState;
  public final long position;
  public final boolean isSeekToInfinite;

  public MediaSeekOptions(int resumeState, long position, boolean isSeekToInfinite) {
    this.resumeState = resumeState;
    this.position = position;
    this.isSeekToInfinite = isSeekToInfinite;
  }
}
