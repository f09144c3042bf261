// Plugin library: answers one permission request.
package replies;

public interface Reply {
    void send(Object response);
}
