/*
 * Base for UI controls driven by a media controller: attachSession keeps the session's remote
 * client, or clears it for a null session, and subclasses react through onUpdate and onDisconnect.
 */
package cast.ui;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class UiControlCallback {
    public RemoteMediaClient remoteClient;

    public abstract void onUpdate();

    public void onDetached() {
    }

    public void attachSession(CastSession session) {
        if (session == null) {
            remoteClient = null;
        } else {
            Preconditions.checkMainThread();
            remoteClient = session.getRemoteMediaClient();
        }
    }

    public abstract void onDisconnect();
}
