/*
 * The Chromecast host API that Flutter calls: ChromecastHostApiSetup routes each method's channel
 * to a ChromecastMethodHandler, which does its work on the plugin through these methods.
 */
package app.chromecast;

import io.flutter.plugin.common.StandardMessageCodec;

import java.util.List;

public interface ChromecastHostApi {
  StandardMessageCodec CODEC = ChromecastHostApiCodec.INSTANCE;

  void requestState();

  void setQueue(List mediaItems, long startIndex, long startTime, String muxEnvKey, AnalyticsConfig analyticsConfig);

  void startDiscovery();
}
