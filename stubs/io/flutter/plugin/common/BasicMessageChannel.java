// Flutter BasicMessageChannel: sends codec-encoded messages on a named channel; incoming ones go to the engine's ChannelHandler.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
            callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    /** Registers plugin.bridge.ChannelHandler (owner = handler, target = this channel); null removes it. */
    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : new plugin.bridge.ChannelHandler(handler, 2, this));
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
