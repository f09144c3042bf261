// Flutter pigeon message handler (L6.b_2) under the Chromecast host API's name: messages arrive at onMethodCall.
package channels;

import com.google.android.gms.internal.auth.k_2;

public interface MessageHandler extends L6.b_2 {
  void onMethodCall(Object arguments, k_2 result);

  @Override
  default void e(Object message, k_2 reply) {
    onMethodCall(message, reply);
  }
}
