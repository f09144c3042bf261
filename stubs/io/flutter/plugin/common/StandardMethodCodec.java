// Flutter StandardMethodCodec: method calls and success/error envelopes on top of the standard message codec.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec implements MethodCodec {
  public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);
  public final StandardMessageCodec messageCodec;

  public StandardMethodCodec(StandardMessageCodec messageCodec) {
    this.messageCodec = messageCodec;
  }

  public ByteBuffer encodeMethodCall(MethodCall call) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    messageCodec.writeValue(stream, call.method);
    messageCodec.writeValue(stream, call.arguments);
    return ByteBuffer.wrap(stream.toByteArray());
  }

  public MethodCall decodeMethodCall(ByteBuffer message) {
    message.order(ByteOrder.LITTLE_ENDIAN);
    Object method = messageCodec.readValue(message);
    Object arguments = messageCodec.readValue(message);
    if (method instanceof String && !message.hasRemaining()) return new MethodCall((String) method, arguments);
    throw new IllegalArgumentException("Method call corrupted");
  }

  public ByteBuffer encodeSuccessEnvelope(Object result) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(0);
    messageCodec.writeValue(stream, result);
    return ByteBuffer.wrap(stream.toByteArray());
  }

  public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(1);
    messageCodec.writeValue(stream, errorCode);
    messageCodec.writeValue(stream, errorMessage);
    messageCodec.writeValue(stream, errorDetails);
    return ByteBuffer.wrap(stream.toByteArray());
  }

  /** The result of a success envelope; an error envelope throws with its code and message. */
  public Object decodeEnvelope(ByteBuffer envelope) {
    envelope.order(ByteOrder.LITTLE_ENDIAN);
    // Flutter's codec throws FlutterException carrying code, message and details, and rejects
    // flags other than 0 and 1 and trailing bytes; this stub treats any nonzero flag as an error,
    // drops the details, ignores extra bytes and throws IllegalStateException.
    byte flag = envelope.get();
    if (flag == 0) return messageCodec.readValue(envelope);
    Object code = messageCodec.readValue(envelope);
    Object message = messageCodec.readValue(envelope);
    throw new IllegalStateException(code + ": " + message);
  }
}
