// Flutter MessageCodec as the engine's channels name it: turns messages into binary form and back (L6.MessageCodec extends it).
package channels;

import java.nio.ByteBuffer;

public interface PayloadCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
