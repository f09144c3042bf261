// Stand-in for a camera capture session (a device): keeps the frames it is given, its state and last timestamp.
package session;

import app.camera.dispatch.Frame;

import java.util.ArrayList;
import java.util.List;

public class CaptureSession {
    public final List<Frame> frames = new ArrayList<>();
    public SessionState state = SessionState.OPENED;
    public long timestamp;

    public void process(Frame frame) {
        frames.add(frame);
    }

    public SessionState getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
