// Google Cast SDK SessionManager: the current session, its listeners; a selected route with a device starts a
// session, endCurrentSession ends it.
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
  private final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();
  private CastSession current;
  private int sessionCount;
  MediaRouter router;

  public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    if (listener == null) throw new NullPointerException("SessionManagerListener can't be null");
    listeners.add(listener);
  }

  public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.remove(listener);
  }

  public CastSession getCurrentSession() {
    return current;
  }

  public CastSession getCurrentCastSession() {
    return current;
  }

  /** Connects to the device of a selected route: listeners hear starting, then started. */
  void startSession(CastDevice device) {
    CastSession session = new CastSession("session-" + (++sessionCount), device, new RemoteMediaClient());
    for (SessionManagerListener listener : listeners) listener.onSessionStarting(session);
    current = session;
    session.connected = true;
    for (SessionManagerListener listener : listeners) listener.onSessionStarted(session, session.sessionId);
  }

  /** Listeners hear ending, then ended (reason 0); the route is unselected. */
  public void endCurrentSession(boolean stopCasting) {
    end(true);
  }

  void end(boolean unselectRoute) {
    CastSession session = current;
    if (session == null) return;
    for (SessionManagerListener listener : listeners) listener.onSessionEnding(session);
    current = null;
    session.connected = false;
    session.getRemoteMediaClient().disconnect();
    for (SessionManagerListener listener : listeners) listener.onSessionEnded(session, 0);
    if (unselectRoute && router != null) router.unselect();
  }
}
