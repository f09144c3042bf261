// Flutter EventChannel: a stream of events to the Dart side; "listen"/"cancel" calls reach the stream handler.
package io.flutter.plugin.common;

import android.util.Log;
import java.util.concurrent.atomic.AtomicReference;

public final class EventChannel {
  public final BinaryMessenger messenger;
  public final String name;
  public final MethodCodec codec;

  public EventChannel(BinaryMessenger messenger, String name) {
    this(messenger, name, StandardMethodCodec.INSTANCE);
  }

  public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  /** Sets the stream handler; null removes it. */
  public void setStreamHandler(StreamHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
  }

  private final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
    private final StreamHandler handler;
    private final AtomicReference<EventSinkImplementation> activeSink = new AtomicReference<>(null);

    IncomingStreamRequestHandler(StreamHandler handler) {
      this.handler = handler;
    }

    @Override
    public void onMessage(java.nio.ByteBuffer message, BinaryMessenger.BinaryReply reply) {
      MethodCall call = codec.decodeMethodCall(message);
      if (call.method.equals("listen")) {
        EventSinkImplementation sink = new EventSinkImplementation();
        EventSinkImplementation old = activeSink.getAndSet(sink);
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
        EventSinkImplementation old = activeSink.getAndSet(null);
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

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
  }

  /** Sends the events of one stream to the Dart side until the stream ends. */
  private final class EventSinkImplementation implements EventSink {
    volatile boolean ended;

    /**
     * A sink that a later "listen" replaces is never marked ended in this stub, so it keeps
     * sending. In Flutter, a sink also drops events and end-of-stream once it is no longer the
     * channel's active sink.
     */
    @Override
    public void success(Object event) {
      if (!ended) messenger.send(name, codec.encodeSuccessEnvelope(event), null);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      if (!ended) messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails), null);
    }

    @Override
    public void endOfStream() {
      if (!ended) {
        ended = true;
        messenger.send(name, null, null);
      }
    }
  }
}
