// Play services Preconditions: c() is checkMainThread.
package H3;

import android.os.Looper;

public final class s_2 {
  public static void c() {
    if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Must be called from the main thread.");
  }
}
