// Stand-in for the camera library's multi-role runnable: a frame to a session; 19 an amplitude and 16 an error to
// the audio callback.
package processing;

import app.camera.dispatch.Frame;
import audio.AudioPipeline;
import dispatch.DispatchSession;

public class WorkItem implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public WorkItem(DispatchSession session, Frame frame) {
        this(session, -1, frame);
    }

    public WorkItem(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((AudioPipeline.Callback) payload).onAmplitude(((AudioPipeline) target).amplitude);
                return;
            case 16:
                ((AudioPipeline.Callback) target).onError((Throwable) payload);
                return;
            default:
                ((DispatchSession) target).process((Frame) payload);
        }
    }
}
