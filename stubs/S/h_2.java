// Kotlin string template helper: appends a long and a suffix to the builder and returns the text (l).
package S;

public final class h_2 {
  public static String l(StringBuilder builder, long value, String suffix) {
    return builder.append(value).append(suffix).toString();
  }
}
