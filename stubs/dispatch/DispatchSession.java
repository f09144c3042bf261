// Stand-in for the camera library's processing session interface: takes frames, reports state and timestamp.
package dispatch;

import app.camera.dispatch.Frame;
import session.SessionState;

public interface DispatchSession {
    void process(Frame frame);

    SessionState getState();

    long getTimestamp();
}
