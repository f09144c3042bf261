// Flutter StandardMethodCodec as the engine's channels name it: hands on to L6.StandardMethodCodec.INSTANCE.
package channels;

import L6.MethodCall;
import L6.StandardMethodCodec;

import java.nio.ByteBuffer;

public final class StandardCallCodec implements CallChannel.Codec {
    public static final StandardCallCodec INSTANCE = new StandardCallCodec();

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        return StandardMethodCodec.INSTANCE.decodeMethodCall(message);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return StandardMethodCodec.INSTANCE.encodeErrorEnvelope(code, message, details);
    }
}
