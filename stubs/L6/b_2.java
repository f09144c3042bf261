// Flutter BasicMessageChannel.MessageHandler under the plugins' name: e is channels.PayloadHandler's onMessage.
package L6;

public interface b_2 extends channels.PayloadHandler {
  void e(Object message, com.google.android.gms.internal.auth.k_2 reply);

  @Override
  default void onMessage(Object message, com.google.android.gms.internal.auth.k_2 reply) {
    e(message, reply);
  }
}
