// Kotlin collection helper (kotlin.collections.CollectionsKt): collectionSizeOrDefault(10) as J.
package h7;

import java.util.Collection;

public final class l_2 {
  public static int J(Iterable iterable) {
    return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
  }
}
