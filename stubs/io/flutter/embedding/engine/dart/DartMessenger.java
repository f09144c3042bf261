// Flutter engine messenger stand-in: two in-process ends (platform side and Dart side); a message sent on one end goes,
// by channel name, to the handler set on the other end, and that handler's reply comes back to the sender.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartMessenger implements BinaryMessenger {
  private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
  /** The other end: the Dart side for the platform messenger, and back. */
  public final DartMessenger peer;

  public DartMessenger() {
    this.peer = new DartMessenger(this);
  }

  private DartMessenger(DartMessenger peer) {
    this.peer = peer;
  }

  @Override
  public void send(String channel, ByteBuffer message, BinaryMessenger.BinaryReply callback) {
    BinaryMessenger.BinaryMessageHandler handler = peer.handlers.get(channel);
    if (handler == null) {
      if (callback != null) callback.reply(null);
      return;
    }
    handler.onMessage(message, reply -> {
      if (callback != null) callback.reply(reply == null ? null : reply.rewind());
    });
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessenger.BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  public boolean hasHandler(String channel) {
    return handlers.containsKey(channel);
  }
}
