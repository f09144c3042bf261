// Flutter BasicMessageChannel as the engine's channels name it: the same channel as L6.BasicMessageChannel.
package messages;

public class MessageChannel extends L6.BasicMessageChannel {
    public MessageChannel(L6.f_2 messenger, String name, L6.MessageCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
