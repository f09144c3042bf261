// Stand-in for the camera's surface output: hands out its surface and keeps the close-event listener.
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

public class OutputTarget implements OutputHandle {
    public final Surface surface;
    public Executor executor;
    public function.Consumer eventListener;
    public boolean closed;

    public OutputTarget(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, function.Consumer eventListener) {
        this.executor = executor;
        this.eventListener = eventListener;
        return surface;
    }

    @Override
    public void close() {
        closed = true;
    }
}
