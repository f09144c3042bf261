// Kotlin Intrinsics: areEqual (a), checkNotNullExpressionValue (d), checkNotNullParameter (e).
package v7;

import java.util.Objects;

public final class h_2 {
  public static boolean a(Object first, Object second) {
    return Objects.equals(first, second);
  }

  public static void d(Object value, String expression) {
    if (value == null) throw new NullPointerException(expression + " must not be null");
  }

  public static void e(Object value, String paramName) {
    if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
  }
}
