// Camera library preconditions: the main-thread check, beside camera.Checks' state checks.
package app.camera.dispatch;

import android.os.Looper;

public final class Checks extends camera.Checks {
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
