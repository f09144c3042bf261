// Multi-role Flutter channel reply; kind 4 hands a pigeon Flutter API reply to its callback.
package replies;

import callbacks.IndexedCallback;

import io.flutter.plugin.common.BasicMessageChannel;

public class IndexedReply implements BasicMessageChannel.Reply {
    public final int kind;
    public final Object callback;

    public IndexedReply(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        ((IndexedCallback) callback).invoke(reply);
    }
}
