// Flutter MethodCodec: method calls and their success/error envelopes in binary form.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
  MethodCall decodeMethodCall(ByteBuffer message);

  ByteBuffer encodeSuccessEnvelope(Object result);

  ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);
}
