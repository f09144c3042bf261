/*
 * Stream handler of the events channel: a listening Flutter side gets the plugin's eventSink, and
 * cancelling clears it.
 */
package app.chromecast;

import io.flutter.plugin.common.EventChannel;

public final class EventsStreamHandler implements EventChannel.StreamHandler {
  public final int kind;
  public final ChromecastPlugin plugin;

  public EventsStreamHandler(int kind, ChromecastPlugin plugin) {
    this.kind = kind;
    this.plugin = plugin;
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    plugin.eventSink = events;
  }

  @Override
  public void onCancel(Object arguments) {
    plugin.eventSink = null;
  }
}
