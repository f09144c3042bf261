// Flutter MethodChannel: method calls on a named channel of the messenger, decoded by the channel's codec
// and answered through a Result (success, error or not implemented).
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    /**
     * This stub ignores the task queue argument. Flutter's MethodChannel passes it to the
     * messenger so that incoming calls run on that queue.
     */
    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                handler.onMethodCall(codec.decodeMethodCall(message), new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String code, String errorMessage, Object details) {
                        reply.reply(codec.encodeErrorEnvelope(code, errorMessage, details));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // This stub's error reply carries no stack trace. Flutter's MethodChannel answers
                // a thrown RuntimeException with an error envelope that includes the exception's
                // stack trace.
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
