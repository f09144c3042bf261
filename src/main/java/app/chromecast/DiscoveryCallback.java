/*
 * Media router callback for discovery: whenever a route appears, changes or goes, the cast devices
 * of all routes that match the plugin's selector go to the discovery sink as a list of device maps.
 */
package app.chromecast;

import android.util.Log;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.mediarouter.media.MediaRouter;

public final class DiscoveryCallback extends MediaRouter.Callback {
  public final ChromecastPlugin plugin;

  public DiscoveryCallback(ChromecastPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
    sendDevices(router);
  }

  @Override
  public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
    sendDevices(router);
  }

  @Override
  public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
    sendDevices(router);
  }

  private void sendDevices(MediaRouter router) {
    List<Map> devices = new ArrayList<>();
    for (MediaRouter.RouteInfo route : router.getRoutes()) {
      if (route.device != null && plugin.mediaRouteSelector.matchesRoute(route)) {
        devices.add(ChromecastPlugin.deviceToMap(route.device));
      }
    }
    Log.d("ChromecastPlugin", "Routes found: " + devices.size());
    EventChannel.EventSink discoverySink = plugin.discoverySink;
    if (discoverySink != null) {
      discoverySink.success(devices);
    }
  }
}
