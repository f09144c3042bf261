// Flutter BasicMessageChannel: sends codec-encoded messages on a named channel and hands incoming ones to an L6.b_2 handler.
package L6;

import android.util.Log;
import java.nio.ByteBuffer;

public class BasicMessageChannel implements BinaryMessageHandler {
  public final f_2 messenger;
  public final String name;
  public final MessageCodec codec;
  private b_2 handler;

  public interface Reply {
    void reply(Object reply);
  }

  public BasicMessageChannel(f_2 messenger, String name, MessageCodec codec, Object taskQueue) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void send(Object message, Reply callback) {
    messenger.send(name, codec.encodeMessage(message),
        callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
  }

  /** Sets the message handler; null removes it. */
  public void setMessageHandler(b_2 handler) {
    this.handler = handler;
    messenger.setMessageHandler(name, handler == null ? null : this);
  }

  @Override
  public void onMessage(ByteBuffer message, BinaryReply reply) {
    try {
      handler.e(codec.decodeMessage(message), new com.google.android.gms.internal.auth.k_2(18, this, reply, false));
    } catch (RuntimeException e) {
      Log.e("BasicMessageChannel#" + name, "Failed to handle message", e);
      reply.reply(null);
    }
  }
}
