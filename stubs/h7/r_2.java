// Kotlin EmptyList (kotlin.collections.EmptyList): the shared empty list x.
package h7;

import java.util.Collections;
import java.util.List;

public final class r_2 {
  public static final List x = Collections.emptyList();
}
