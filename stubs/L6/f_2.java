// Flutter BinaryMessenger: sends binary messages on named channels and takes a handler per channel.
package L6;

import java.nio.ByteBuffer;

public interface f_2 {
  void send(String channel, ByteBuffer message, BinaryReply callback);

  void setMessageHandler(String channel, BinaryMessageHandler handler);
}
