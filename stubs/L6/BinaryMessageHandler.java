// Flutter BinaryMessenger.BinaryMessageHandler: handles a binary message and answers through the reply.
package L6;

import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
  void onMessage(ByteBuffer message, BinaryReply reply);
}
