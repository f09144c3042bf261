/*
 * The Chromecast host API that Flutter calls: ChromecastHostApiSetup routes each method's channel
 * to a ChromecastMethodHandler, which does its work on the plugin through these methods.
 */
package app.chromecast;

import java.util.List;

public interface ChromecastHostApi {
  L6.n_2 CODEC = ChromecastHostApiCodec.INSTANCE;

  void requestState();

  void setQueue(List mediaItems, long startIndex, long startTime, String muxEnvKey, AnalyticsConfig analyticsConfig);

  void startDiscovery();
}
