// androidx MediaRouter: one per application (getInstance); routes appear and go (addRoute/removeRoute, as receivers
// do), callbacks added with a selector hear the matching ones, and a selected route is reported to them.
package androidx.mediarouter.media;

import android.content.Context;
import com.google.android.gms.cast.CastDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaRouter {
  public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
  private static MediaRouter instance;
  public final Context context;
  private final List<RouteInfo> routes = new CopyOnWriteArrayList<>();
  private final List<Object[]> callbacks = new CopyOnWriteArrayList<>();
  private RouteInfo selected;

  public abstract static class Callback {
    public void onRouteAdded(MediaRouter router, RouteInfo route) {}

    public void onRouteRemoved(MediaRouter router, RouteInfo route) {}

    public void onRouteChanged(MediaRouter router, RouteInfo route) {}

    public void onRouteSelected(MediaRouter router, RouteInfo route) {}

    public void onRouteUnselected(MediaRouter router, RouteInfo route) {}
  }

  public static final class RouteInfo {
    private final String id;
    private final String name;
    public final List<String> controlCategories;
    public final CastDevice device;
    MediaRouter router;

    public RouteInfo(String id, String name, List<String> controlCategories, CastDevice device) {
      this.id = id;
      this.name = name;
      this.controlCategories = controlCategories;
      this.device = device;
    }

    public String getId() {
      return id;
    }

    public void select() {
      if (router == null) throw new IllegalStateException("Route is not published: " + id);
      router.selectRoute(this);
    }

    @Override
    public String toString() {
      return "RouteInfo{id=" + id + ", name=" + name + "}";
    }
  }

  private MediaRouter(Context context) {
    this.context = context;
  }

  /**
   * androidx MediaRouter.getInstance throws IllegalStateException off the main thread, but this
   * synchronized stub checks no thread.
   */
  public static synchronized MediaRouter getInstance(Context context) {
    Context application = context.getApplicationContext();
    if (instance == null || instance.context != application) instance = new MediaRouter(application);
    return instance;
  }

  /** The routes the application's router knows now. */
  public static synchronized List<RouteInfo> currentRoutes() {
    return instance == null ? new ArrayList<>() : instance.getRoutes();
  }

  public List<RouteInfo> getRoutes() {
    return new ArrayList<>(routes);
  }

  /** A null selector matches every route. An active scan reports the matching routes already known. */
  public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
    // androidx MediaRouter rejects a null selector with IllegalArgumentException and requires the
    // main thread, but this stub treats null as matching every route and checks no thread.
    removeCallback(callback);
    callbacks.add(new Object[] {selector, callback});
    if ((flags & CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) != 0) {
      for (RouteInfo route : routes) {
        if (selector == null || selector.matchesRoute(route)) callback.onRouteChanged(this, route);
      }
    }
  }

  public void removeCallback(Callback callback) {
    for (Object[] record : callbacks) {
      if (record[1] == callback) callbacks.remove(record);
    }
  }

  public void addRoute(RouteInfo route) {
    route.router = this;
    routes.add(route);
    for (Object[] record : matching(route)) ((Callback) record[1]).onRouteAdded(this, route);
  }

  public void removeRoute(RouteInfo route) {
    if (selected == route) unselect();
    routes.remove(route);
    for (Object[] record : matching(route)) ((Callback) record[1]).onRouteRemoved(this, route);
    route.router = null;
  }

  public void selectRoute(RouteInfo route) {
    if (selected == route) return;
    unselect();
    selected = route;
    for (Object[] record : matching(route)) ((Callback) record[1]).onRouteSelected(this, route);
  }

  public void unselect() {
    RouteInfo old = selected;
    if (old == null) return;
    selected = null;
    for (Object[] record : matching(old)) ((Callback) record[1]).onRouteUnselected(this, old);
  }

  private List<Object[]> matching(RouteInfo route) {
    List<Object[]> result = new ArrayList<>();
    for (Object[] record : callbacks) {
      if (record[0] == null || ((MediaRouteSelector) record[0]).matchesRoute(route)) result.add(record);
    }
    return result;
  }
}
