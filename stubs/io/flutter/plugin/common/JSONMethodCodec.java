// Flutter JSONMethodCodec: a call is {"method", "args"} in UTF-8 JSON; replies are [result] or
// [code, message, details].
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            // A null message throws NullPointerException here, whereas Flutter's JSONMethodCodec
            // decodes a null message to null and then throws IllegalArgumentException for an
            // invalid method call.
            byte[] bytes = new byte[message.remaining()];
            message.get(bytes);
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            Object args = json.opt("args");
            return new MethodCall(json.getString("method"), args == JSONObject.NULL ? null : args);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    private static ByteBuffer encode(JSONArray array) {
        byte[] bytes = array.toString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocateDirect(bytes.length).put(bytes).flip();
    }
}
