// Kotlin Pair (kotlin.Pair): first value x, second value y.
package g7;

public final class d_2 {
  public final Object x;
  public final Object y;

  public d_2(Object x, Object y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
