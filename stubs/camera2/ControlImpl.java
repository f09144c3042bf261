// Stand-in for the camera library's Camera2 camera control, which carries its interop control.
package camera2;

public class ControlImpl {
    public final Object interop;

    public ControlImpl(Object interop) {
        this.interop = interop;
    }
}
