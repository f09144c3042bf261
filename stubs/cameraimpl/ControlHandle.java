// Stand-in for the camera library's camera control, wrapping its implementation.
package cameraimpl;

public class ControlHandle {
    public final Object implementation;

    public ControlHandle(Object implementation) {
        this.implementation = implementation;
    }

    public Object unwrap() {
        return implementation;
    }
}
