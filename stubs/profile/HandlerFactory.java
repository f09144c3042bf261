// Profile installer: builds the main-thread handler (asynchronous on API 28+).
package profile;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
