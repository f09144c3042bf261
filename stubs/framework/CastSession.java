// Stand-in for the Cast SDK's CastSession under the cast UI's name: v3.d_2 extends it; adds its client and the mute.
package framework;

import client.MediaStatus;

import java.io.IOException;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastSession extends v3.g_2 implements sessions.CastingSession {
    public final MediaStatus mediaStatus = new MediaStatus(this);

    public final RemoteMediaClient remoteClient;

    public CastSession(String sessionId, RemoteMediaClient remoteClient) {
        super(sessionId);
        this.remoteClient = remoteClient;
    }

    public void setMute(boolean mute) throws IOException {
        if (!isConnected()) throw new IOException("Not connected to device");
        mediaStatus.muted = mute;
    }
}
