// Flutter EventChannel: a stream of events to the Dart side; "listen"/"cancel" calls reach the stream handler.
package L6;

import android.util.Log;
import java.util.concurrent.atomic.AtomicReference;

public final class j {
  public final f_2 messenger;
  public final String name;
  public final StandardMethodCodec codec;

  public j(f_2 messenger, String name) {
    this(messenger, name, StandardMethodCodec.INSTANCE);
  }

  public j(f_2 messenger, String name, StandardMethodCodec codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  /** Sets the stream handler; null removes it. */
  public void a(i handler) {
    messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
  }

  private final class IncomingStreamRequestHandler implements BinaryMessageHandler {
    private final i handler;
    private final AtomicReference<h_2> activeSink = new AtomicReference<>(null);

    IncomingStreamRequestHandler(i handler) {
      this.handler = handler;
    }

    @Override
    public void onMessage(java.nio.ByteBuffer message, BinaryReply reply) {
      MethodCall call = codec.decodeMethodCall(message);
      if (call.method.equals("listen")) {
        h_2 sink = new h_2(j.this);
        h_2 old = activeSink.getAndSet(sink);
        if (old != null) {
          try {
            handler.onCancel(null);
          } catch (RuntimeException e) {
            Log.e("EventChannel#" + name, "Failed to close existing event stream", e);
          }
        }
        try {
          handler.onListen(call.arguments, sink);
          reply.reply(codec.encodeSuccessEnvelope(null));
        } catch (RuntimeException e) {
          activeSink.set(null);
          Log.e("EventChannel#" + name, "Failed to open event stream", e);
          reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
        }
      } else if (call.method.equals("cancel")) {
        h_2 old = activeSink.getAndSet(null);
        if (old == null) {
          reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
          return;
        }
        old.ended = true;
        try {
          handler.onCancel(call.arguments);
          reply.reply(codec.encodeSuccessEnvelope(null));
        } catch (RuntimeException e) {
          Log.e("EventChannel#" + name, "Failed to close event stream", e);
          reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
        }
      } else {
        reply.reply(null);
      }
    }
  }
}
