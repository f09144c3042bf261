// Stand-in for the camera library's multi-role listener; kind 6 is a processor's surface-request state listener.
package listeners;

public class SwitchingListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public SwitchingListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }
}
