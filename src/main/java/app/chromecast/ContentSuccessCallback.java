/*
 * The analytics settings as the host API's handler names them; the codec decodes them into this type.
 */
package app.chromecast;

import java.util.List;

public final class ContentSuccessCallback extends AnalyticsConfig {
  public ContentSuccessCallback(String userId, String storeId, String env, String host) {
    super(userId, storeId, env, host);
  }

  public static ContentSuccessCallback fromList(List list) {
    return new ContentSuccessCallback((String) list.get(0), (String) list.get(1), (String) list.get(2),
        (String) list.get(3));
  }
}
