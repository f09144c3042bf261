// Flutter MessageCodec: turns messages into binary form and back.
package L6;

import java.nio.ByteBuffer;

public interface MessageCodec {
  ByteBuffer encodeMessage(Object message);

  Object decodeMessage(ByteBuffer message);
}
