// Google Cast SDK MediaMetadata: typed string values in bundle y and images x.
package u3;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class k_2 {
  public final int mediaType;
  public final Bundle y = new Bundle();
  public final List<G3.a_2> x = new ArrayList<>();

  public k_2(int mediaType) {
    this.mediaType = mediaType;
  }

  /** Checks that a key is given for a value of the given type (1 = string). */
  public static void b(int type, String key) {
    if (key == null || key.isEmpty()) throw new IllegalArgumentException("null and empty keys are not allowed");
  }

  public String getString(String key) {
    return y.getString(key);
  }
}
