// Stand-in for the Cast SDK's device connection of a cast session: connected while the session is, and the mute.
package client;

import com.google.android.gms.cast.framework.Session;

public class MediaStatus {
    public final Session session;
    public boolean muted;

    public MediaStatus(Session session) {
        this.session = session;
    }

    public boolean hasMediaSession() {
        return session.isConnected();
    }
}
