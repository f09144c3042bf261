// Google Cast SDK SessionManager: the current cast session (d/c), its listeners (a adds, e removes); a selected route
// with a device starts a session, endCurrentSession ends it.
package v3;

import com.google.android.gms.cast.CastDevice;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class h_2 extends framework.SessionManager {
  private final List<i> listeners = new CopyOnWriteArrayList<>();
  private d_2 current;
  private int sessionCount;
  androidx.mediarouter.media.MediaRouter router;

  public void a(i listener, Class<?> sessionClass) {
    if (listener == null) throw new NullPointerException("SessionManagerListener can't be null");
    listeners.add(listener);
  }

  public void e(i listener, Class<?> sessionClass) {
    listeners.remove(listener);
  }

  public g_2 d() {
    return current;
  }

  public d_2 c() {
    return current;
  }

  public d_2 getCurrentSession() {
    return c();
  }

  public d_2 getCurrentCastSession() {
    return c();
  }

  /** Connects to the device of a selected route: listeners hear starting, then started. */
  void startSession(CastDevice device) {
    d_2 session = new d_2("session-" + (++sessionCount), device, new com.google.android.gms.cast.framework.media.RemoteMediaClient());
    for (i listener : listeners) listener.j(session);
    current = session;
    session.connected = true;
    for (i listener : listeners) listener.t(session, session.sessionId);
  }

  /** Listeners hear ending, then ended (reason 0); the route is unselected. */
  public void endCurrentSession(boolean stopCasting) {
    end(true);
  }

  void end(boolean unselectRoute) {
    d_2 session = current;
    if (session == null) return;
    for (i listener : listeners) listener.d(session);
    current = null;
    session.connected = false;
    session.j.disconnect();
    for (i listener : listeners) listener.p(session, 0);
    if (unselectRoute && router != null) router.unselect();
  }
}
