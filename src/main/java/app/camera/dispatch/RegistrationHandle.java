/*
 * A registration that can be undone.
 */
package app.camera.dispatch;

public interface RegistrationHandle {
  void unregister();
}
