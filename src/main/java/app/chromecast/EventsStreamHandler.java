/*
 * Stream handler of the events channel: a listening Flutter side gets the plugin's eventSink, and
 * cancelling clears it.
 */
package app.chromecast;

public final class EventsStreamHandler implements L6.i {
  public final int kind;
  public final ChromecastPlugin plugin;

  public EventsStreamHandler(int kind, ChromecastPlugin plugin) {
    this.kind = kind;
    this.plugin = plugin;
  }

  @Override
  public void onListen(Object arguments, L6.g_2 events) {
    plugin.eventSink = (L6.h_2) events;
  }

  @Override
  public void onCancel(Object arguments) {
    plugin.eventSink = null;
  }
}
