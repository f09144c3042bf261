// Camera library preconditions: main-thread and state checks.
package app.camera.dispatch;

import android.os.Looper;

public final class Checks {
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
