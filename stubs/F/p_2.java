// Kotlin/Guava check helpers: equality (D) as Intrinsics.areEqual.
package F;

import java.util.Objects;

public final class p_2 {
  public static boolean D(Object first, Object second) {
    return Objects.equals(first, second);
  }
}
