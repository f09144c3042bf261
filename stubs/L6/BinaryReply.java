// Flutter BinaryMessenger.BinaryReply: receives the binary reply to a message (null when none).
package L6;

import java.nio.ByteBuffer;

public interface BinaryReply {
  void reply(ByteBuffer reply);
}
