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

import y2.A_2;

public final class DiscoveryCallback extends A_2.Callback {
  public final ChromecastPlugin plugin;

  public DiscoveryCallback(ChromecastPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void onRouteAdded(A_2 router, A_2.RouteInfo route) {
    sendDevices(router);
  }

  @Override
  public void onRouteRemoved(A_2 router, A_2.RouteInfo route) {
    sendDevices(router);
  }

  @Override
  public void onRouteChanged(A_2 router, A_2.RouteInfo route) {
    sendDevices(router);
  }

  private void sendDevices(A_2 router) {
    List<Map> devices = new ArrayList<>();
    for (A_2.RouteInfo route : router.getRoutes()) {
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
