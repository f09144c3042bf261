// Flutter BasicMessageChannel.MessageHandler as the engine's channels name it: handles a decoded message and answers through reply.i(value).
package channels;

import com.google.android.gms.internal.auth.k_2;

public interface PayloadHandler {
    void onMessage(Object message, k_2 reply);
}
