// Stand-in for the camera library's multi-role runnable; kind 18 closes a frame that was not taken.
package support;

import app.camera.dispatch.Frame;

public class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((Frame) target).close();
    }
}
