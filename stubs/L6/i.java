// Flutter EventChannel.StreamHandler: told when the Dart side starts and stops listening.
package L6;

public interface i {
  void onListen(Object arguments, g_2 events);

  void onCancel(Object arguments);
}
