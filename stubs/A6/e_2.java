// Kotlin string template helper: appends a value and a suffix to the builder and returns the text (i).
package A6;

public final class e_2 {
  public static String i(StringBuilder builder, String value, String suffix) {
    return builder.append(value).append(suffix).toString();
  }
}
