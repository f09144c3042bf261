// Stands in for the bundled camera library's logger.
package logging;

import android.util.Log;

public final class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
