// Flutter BasicMessageChannel.MessageHandler: handles a decoded message and answers through reply.i(value).
package L6;

public interface b_2 {
  void e(Object message, com.google.android.gms.internal.auth.k_2 reply);
}
