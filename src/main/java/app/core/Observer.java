/*
 * Interface that receives a Request and can be closed.
 */
package app.core;

public interface Observer {
  void onRequest(Request voidCallback);

  void close();
}
