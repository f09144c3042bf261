// Stand-in for the camera library's capture session state.
package session;

public enum SessionState {
    OPENED,
    CLOSED
}
