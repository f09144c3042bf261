// Google Cast SDK MediaQueueItem: media of one queue entry, autoplay (C), preload time in seconds (F), writer J.
package u3;

import com.google.android.gms.cast.MediaInfo;

public class n_2 {
  public final MediaInfo media;
  public boolean C;
  public double F;
  public final u.a0_2 J = new u.a0_2(this);

  public n_2(MediaInfo media) {
    this.media = media;
  }
}
