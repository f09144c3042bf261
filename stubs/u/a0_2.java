// Google Cast SDK MediaQueueItem.Writer: gives write access to the item y.
package u;

public class a0_2 {
  public final Object y;

  public a0_2(Object y) {
    this.y = y;
  }
}
