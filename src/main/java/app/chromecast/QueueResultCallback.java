/*
 * Logs the outcome of a queue-load request.
 */
package app.chromecast;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Shared, stateless result callback that logs a successful queue load at debug level and any other
 * status, with its text, as an error.
 */
public final class QueueResultCallback implements ResultCallback {
  public static final QueueResultCallback INSTANCE = new QueueResultCallback();

  @Override
  public void onResult(Status result) {
    if (result.isSuccess()) {
      Log.d("ChromecastPlugin", "Queue loaded");
    } else {
      Log.e("ChromecastPlugin", "Queue load failed: " + result);
    }
  }
}
