/*
 * Adapts a session.CaptureSession to the DispatchSession interface. It forwards frame processing,
 * state queries and timestamp queries unchanged to the wrapped instance, which it never replaces.
 */
package camera;

import dispatch.DispatchSession;

import session.SessionState;
import session.CaptureSession;

import app.camera.dispatch.Frame;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelegatingSession implements DispatchSession {

    public final CaptureSession delegate;
    public final AtomicBoolean released = new AtomicBoolean();

    public DelegatingSession(CaptureSession delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void process(Frame frame) {
        this.delegate.process(frame);
    }

    @Override
    public final SessionState getState() {
        return this.delegate.getState();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    // Runs the work; if it fails, the fallback runs instead (it frees what the work was given).
    public final void runSafely(Runnable work, Runnable fallback) {
        try {
            work.run();
        } catch (RuntimeException e) {
            fallback.run();
        }
    }
}
