/*
 * Adapts a session.CaptureSession to the DispatchSession interface. It forwards frame processing,
 * state queries and timestamp queries unchanged to the wrapped instance, which it never replaces.
 */
package camera;

import dispatch.DispatchSession;

import session.SessionState;
import session.CaptureSession;

import app.camera.dispatch.Frame;

public final class DelegatingSession implements DispatchSession {

    public final CaptureSession delegate;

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
}
