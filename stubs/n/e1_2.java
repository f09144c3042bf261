// Flutter embedding's activity plugin binding: the host activity (y) and its HiddenLifecycleReference (C).
package n;

public class e1_2 implements I6.b_2 {
  public final Object y;
  public final Object C;

  public e1_2(Object activity, Object lifecycleReference) {
    this.y = activity;
    this.C = lifecycleReference;
  }
}
