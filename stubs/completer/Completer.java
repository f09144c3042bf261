// Stands in for the callback-to-future adapter's completer: sets the future it was made with.
package completer;

public final class Completer {
  public final FutureHandle future = new FutureHandle();

  public boolean set(Object value) {
    return future.complete(value);
  }
}
