// Stand-in for the camera library's in-flight capture request: its callbacks, captured-result completer and finished flag.
package pipeline;

import futures.ResultCompleter;

public class PendingCapture {
    public boolean finished;
    public final ResultCompleter captureResult = new ResultCompleter();
    public final CaptureCallbacks callbacks;

    public PendingCapture(CaptureCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void markCompleted() {
        finished = true;
    }
}
