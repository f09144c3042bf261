// Flutter ActivityAware: a plugin told of the host activity's attach, config-change reattach and detach.
package I6;

public interface a_2 {
  void onAttachedToActivity(b_2 binding);

  void onDetachedFromActivityForConfigChanges();

  void onReattachedToActivityForConfigChanges(b_2 binding);

  void onDetachedFromActivity();
}
