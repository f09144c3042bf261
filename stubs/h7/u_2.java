// Kotlin map builders (kotlin.collections.MapsKt): mapOf for one pair (O) or several (P), and MapBuilder.build (M).
package h7;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class u_2 {
  public static Map O(g7.d_2 pair) {
    return Collections.singletonMap(pair.x, pair.y);
  }

  public static Map P(g7.d_2... pairs) {
    Map<Object, Object> map = new LinkedHashMap<>();
    for (g7.d_2 pair : pairs) map.put(pair.x, pair.y);
    return map;
  }

  public static i7.f_2 M(i7.f_2 builder) {
    return builder;
  }
}
