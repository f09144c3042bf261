// Kotlin Unit (kotlin.Unit): the value a function without a result returns (a).
package g7;

public final class l_2 {
  public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
