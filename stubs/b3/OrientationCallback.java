// native device orientation callback; kind 1 sends each orientation name to the event sink.
package b3;

import io.flutter.plugin.common.EventChannel;

public class OrientationCallback {
    public final int kind;
    public final EventChannel.EventSink sink;

    public OrientationCallback(int kind, EventChannel.EventSink sink) {
        this.kind = kind;
        this.sink = sink;
    }

    public void onOrientation(String orientation) {
        if (kind == 1)
            sink.success(orientation);
    }
}
