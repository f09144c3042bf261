// Google Cast SDK CastContext: one per application (getSharedInstance), holding the session manager; it follows the
// media router, so selecting a route with a device starts a cast session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.media.MediaRouter;

public class CastContext {
  private static CastContext instance;
  public final Context context;
  public final SessionManager sessionManager = new SessionManager();

  private CastContext(Context context) {
    this.context = context;
    MediaRouter router = MediaRouter.getInstance(context);
    sessionManager.router = router;
    router.addCallback(null, new MediaRouter.Callback() {
      @Override
      public void onRouteSelected(MediaRouter mediaRouter, MediaRouter.RouteInfo route) {
        if (route.device != null) {
          sessionManager.end(false);
          sessionManager.startSession(route.device);
        }
      }
    }, 0);
  }

  public static synchronized CastContext getSharedInstance(Context context) {
    Context application = context.getApplicationContext();
    if (instance == null || instance.context != application) instance = new CastContext(application);
    return instance;
  }

  public static CastContext getInstanceIfAvailable(Context context) {
    return getSharedInstance(context);
  }
}
