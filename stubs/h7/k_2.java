// Kotlin collection helpers (kotlin.collections.CollectionsKt): listOf (H) and the index-overflow error (I).
package h7;

import java.util.Arrays;
import java.util.List;

public final class k_2 {
  public static List H(Object[] elements) {
    return elements.length > 0 ? Arrays.asList(elements) : r_2.x;
  }

  public static void I() {
    throw new ArithmeticException("Index overflow has happened.");
  }
}
