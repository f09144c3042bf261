// Play services WebImage: an image url with its width and height.
package G3;

import android.net.Uri;

public final class a_2 {
  public final Uri url;
  public final int width;
  public final int height;

  public a_2(Uri url, int width, int height) {
    this.url = url;
    this.width = width;
    this.height = height;
  }
}
