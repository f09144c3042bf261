// Stands in for the camera library's core helpers: the main thread executor and debug logging.
package support;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

public final class CoreUtil {
  public static Executor mainExecutor() {
    return new Handler(Looper.getMainLooper())::post;
  }

  public static void logDebug(String tag, String message) {
    Log.d(tag, message);
  }
}
