// native device orientation callback; kind 1 sends each orientation name to the event sink.
package b3;

public class c_2 {
    public final int kind;
    public final L6.h_2 sink;

    public c_2(int kind, L6.h_2 sink) {
        this.kind = kind;
        this.sink = sink;
    }

    public void a(String orientation) {
        if (kind == 1)
            sink.b(orientation);
    }
}
