/*
 * One camera frame on its way to a capture session. Closing it marks it done, so a frame that
 * no session takes is freed.
 */
package app.camera.dispatch;

import java.util.concurrent.atomic.AtomicBoolean;

public class Frame {
    public final AtomicBoolean closed = new AtomicBoolean();

    public void close() {
        closed.set(true);
    }
}
