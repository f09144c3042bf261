// Stand-in for the camera library's logger.
package logging;

import android.util.Log;

public final class CameraLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
