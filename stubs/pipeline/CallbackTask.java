// Camera library: hands a captured image (kind 0) or bitmap (kind 1) to the capture's result sink.
package pipeline;

import android.graphics.Bitmap;

import app.camera.dispatch.CameraImageProxy;
import channel.ResultSink;

public class CallbackTask implements Runnable {
    public final CaptureCallbacks callbacks;
    public final Object value;
    public final int kind;

    public CallbackTask(CaptureCallbacks callbacks, Object value, int kind) {
        this.callbacks = callbacks;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ResultSink sink = (ResultSink) callbacks.listener.y;
        if (kind == 0) {
            sink.onImage((CameraImageProxy) value);
        } else {
            sink.onBitmap((Bitmap) value);
        }
    }
}
