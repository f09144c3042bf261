// Stands in for the media session's player connection: the session, the track groups by id and the output surface.
package session;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import media.TrackGroup;

public final class PlayerConnection {
  public final WeakReference<SessionImpl> sessionRef;
  public final Tracks tracks = new Tracks();
  public OutputSurface outputSurface;

  public PlayerConnection(SessionImpl session) {
    sessionRef = new WeakReference<>(session);
  }

  public static final class Tracks {
    public final HashMap<String, TrackGroup> groupsById = new HashMap<>();
  }
}
