/*
 * Analytics settings that setQueue passes to the receiver in the queue request's extra data.
 */
package app.chromecast;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class AnalyticsConfig {
  public final String userId;
  public final String storeId;
  public final String env;
  public final String host;

  public AnalyticsConfig(String userId, String storeId, String env, String host) {
    this.userId = userId;
    this.storeId = storeId;
    this.env = env;
    this.host = host;
  }

  public final List toList() {
    return CollectionsKt.listOf(new Object[] {userId, storeId, env, host});
  }
}
