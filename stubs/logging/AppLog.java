// Camera library logger.
package logging;

import android.util.Log;

public final class AppLog {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
