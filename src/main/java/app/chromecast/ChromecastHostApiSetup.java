/*
 * Opens one message channel per host API method, "dev.flutter.pigeon.chromecast.ChromecastHostApi.<method>",
 * with a ChromecastMethodHandler of that method's index; a null api removes the handlers.
 */
package app.chromecast;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

public final class ChromecastHostApiSetup {
  public static final String PREFIX = "dev.flutter.pigeon.chromecast.ChromecastHostApi.";
  /** Method names by handler index. */
  public static final String[] METHODS = {"showExpandedControls", "requestState", "selectRoute", "getPosition",
      "disconnect", "startDiscovery", "stopDiscovery", "setQueue", "seek", "pause", "play"};

  public static void setup(StandardMessageCodec codec, BinaryMessenger binaryMessenger, ChromecastHostApi api) {
    for (int index = 0; index < METHODS.length; index++) {
      var channel = new BasicMessageChannel(binaryMessenger, PREFIX + METHODS[index], codec, null);
      channel.setMessageHandler(api != null ? new ChromecastMethodHandler((ChromecastPlugin) api, index) : null);
    }
  }
}
