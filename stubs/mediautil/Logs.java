// Stands in for the bundled media library's log wrapper.
package mediautil;

import android.util.Log;

public final class Logs {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
