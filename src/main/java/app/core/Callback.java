/*
 * Interface with two entry points: one takes any value, the other receives a Request.
 */
package app.core;

public interface Callback {
  void accept(Object value);

  void onRequest(Request observer);
}
