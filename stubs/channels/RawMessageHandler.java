// Flutter BinaryMessageHandler under the engine's other name: handleMessage answers the same messages as onMessage.
package channels;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;

import messenger.RawReply;

public interface RawMessageHandler extends L6.BinaryMessageHandler {
    void handleMessage(ByteBuffer message, RawReply reply) throws FileNotFoundException;

    @Override
    default void onMessage(ByteBuffer message, L6.BinaryReply reply) {
        try {
            handleMessage(message, reply::reply);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
