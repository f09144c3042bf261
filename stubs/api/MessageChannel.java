// The camera plugin's Flutter message channel: a Flutter BasicMessageChannel (L6) over the plugin's messenger.
package api;

import channel.MessageCodec;
import channel.Messenger;

public class MessageChannel extends L6.BasicMessageChannel {
    public static final MessageCodec SHARED = new MessageCodec();

    public MessageChannel(Messenger messenger, String name, MessageCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
