// Google Cast SDK MediaQueueItem.Builder: builds item y for a MediaInfo; e() is build().
package u;

public class t_2 {
  public final Object y;

  public t_2(com.google.android.gms.cast.MediaInfo media) {
    if (media == null) throw new IllegalArgumentException("media cannot be null.");
    this.y = new u3.n_2(media);
  }

  public u3.n_2 e() {
    u3.n_2 item = (u3.n_2) y;
    if (Double.isNaN(item.F) || item.F < 0) throw new IllegalArgumentException("preloadTime cannot be negative or NaN.");
    return item;
  }
}
