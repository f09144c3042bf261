// native device orientation callback; kind 1 sends each orientation name to the event sink.
package b3;

import io.flutter.plugin.common.EventChannel;

public class c_2 {
    public final int kind;
    public final EventChannel.EventSink sink;

    public c_2(int kind, EventChannel.EventSink sink) {
        this.kind = kind;
        this.sink = sink;
    }

    public void a(String orientation) {
        if (kind == 1)
            sink.success(orientation);
    }
}
