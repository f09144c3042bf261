// Flutter BasicMessageChannel: sends codec-encoded messages on a named channel; incoming ones go to the engine's ChannelHandler.
package messages;

import channels.PayloadCodec;
import channels.PayloadHandler;

public class MessageChannel {
    public final L6.f_2 messenger;
    public final String name;
    public final PayloadCodec codec;

    public MessageChannel(L6.f_2 messenger, String name, PayloadCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, L6.BasicMessageChannel.Reply callback) {
        messenger.send(name, codec.encodeMessage(message),
            callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    /** Registers plugin.bridge.ChannelHandler (owner = handler, target = this channel); null removes it. */
    public void setMessageHandler(PayloadHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new plugin.bridge.ChannelHandler(handler, 2, this));
    }
}
