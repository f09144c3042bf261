// Kotlin EmptyMap (kotlin.collections.EmptyMap): the shared empty read-only map (x).
package h7;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class s_2 extends AbstractMap {
  public static final s_2 x = new s_2();

  @Override
  public Set entrySet() {
    return Collections.emptySet();
  }
}
