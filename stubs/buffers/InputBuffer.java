// Stand-in for the camera library's encoder input buffer: filled, stamped, then submitted or cancelled once.
package buffers;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputBuffer {
    public final ByteBuffer data;
    public final AtomicBoolean finished = new AtomicBoolean();
    public long timestampUs;
    public boolean submitted;

    public InputBuffer(ByteBuffer data) {
        this.data = data;
    }

    public void submit() {
        if (finished.compareAndSet(false, true)) {
            submitted = true;
        }
    }

    public void cancel() {
        finished.set(true);
    }
}
