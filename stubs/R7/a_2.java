// Kotlin Intrinsics.areEqual (k): equality that treats two nulls as equal.
package R7;

import java.util.Objects;

public final class a_2 {
  public static boolean k(Object first, Object second) {
    return Objects.equals(first, second);
  }
}
