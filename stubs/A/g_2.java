// Pigeon Flutter-API reply (kind 15): a one-element list is success, a longer one an error, anything else no connection.
package A;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class g_2 implements BasicMessageChannel.Reply {
    public final Q6.o_2 callback;
    public final String channelName;

    public g_2(Q6.o_2 callback, int kind, String channelName) {
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.a(new IllegalStateException("channel-error: Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            callback.a(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        } else {
            callback.a(null);
        }
    }
}
