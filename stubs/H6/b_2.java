// Flutter FlutterPlugin: the engine attaches and detaches a plugin.
package H6;

public interface b_2 {
  void onAttachedToEngine(a_2 binding);

  void onDetachedFromEngine(a_2 binding);
}
