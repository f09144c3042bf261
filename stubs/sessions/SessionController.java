// Stand-in for the camera library's processing node holder: its session node.
package sessions;

public class SessionController {
    public Object node;

    public SessionController(Object node) {
        this.node = node;
    }
}
