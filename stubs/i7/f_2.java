// Kotlin MapBuilder (kotlin.collections.builders.MapBuilder): an insertion-ordered map built in place.
package i7;

import java.util.LinkedHashMap;

public final class f_2 extends LinkedHashMap<Object, Object> {
  public f_2(int initialCapacity) {
    super(initialCapacity);
  }
}
