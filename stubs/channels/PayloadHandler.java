// Flutter BasicMessageChannel.MessageHandler under the engine's other name: onMessage is L6.b_2's e.
package channels;

import com.google.android.gms.internal.auth.k_2;

public interface PayloadHandler extends L6.b_2 {
    void onMessage(Object message, k_2 reply);

    @Override
    default void e(Object message, k_2 reply) {
        onMessage(message, reply);
    }
}
