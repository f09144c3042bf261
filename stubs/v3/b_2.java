// Google Cast SDK CastContext: one per application (a(context)), holding the session manager c; it follows the media
// router, so selecting a route with a device starts a cast session.
package v3;

import android.content.Context;

public class b_2 extends framework.CastContext {
  private static b_2 instance;
  public final Context context;
  public final h_2 c = new h_2();

  private b_2(Context context) {
    this.context = context;
    androidx.mediarouter.media.MediaRouter router = androidx.mediarouter.media.MediaRouter.getInstance(context);
    c.router = router;
    router.addCallback(null, new androidx.mediarouter.media.MediaRouter.Callback() {
      @Override
      public void onRouteSelected(androidx.mediarouter.media.MediaRouter mediaRouter, androidx.mediarouter.media.MediaRouter.RouteInfo route) {
        if (route.device != null) {
          c.end(false);
          c.startSession(route.device);
        }
      }
    }, 0);
  }

  public static synchronized b_2 a(Context context) {
    Context application = context.getApplicationContext();
    if (instance == null || instance.context != application) instance = new b_2(application);
    return instance;
  }
}
