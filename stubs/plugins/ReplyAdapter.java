// Stand-in for the pigeon reply of a Flutter API call (kind 27): a list of more than one item is an error
// [code, message, details], no reply is a channel error, anything else succeeds.
package plugins;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import replies.ReplyCallback;

public class ReplyAdapter implements BasicMessageChannel.Reply {
    public final int kind;
    public final ReplyCallback callback;

    public ReplyAdapter(int kind, ReplyCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        if (reply instanceof List && ((List<?>) reply).size() > 1) {
            List<?> list = (List<?>) reply;
            callback.error(new IllegalStateException(list.get(0) + ": " + list.get(1)));
        } else if (reply == null) {
            callback.error(new IllegalStateException("channel-error: Unable to establish connection on channel."));
        } else {
            callback.success(null);
        }
    }
}
