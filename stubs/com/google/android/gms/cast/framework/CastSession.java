// Google Cast SDK CastSession: a session with a receiver device (k), its remote media client (j, remoteClient), mute.
package com.google.android.gms.cast.framework;

import client.MediaStatus;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.io.IOException;

public class CastSession extends Session implements sessions.CastingSession {
  public final CastDevice k;
  public final RemoteMediaClient j;
  public final RemoteMediaClient remoteClient;
  public final MediaStatus mediaStatus = new MediaStatus(this);

  public CastSession(String sessionId, CastDevice device, RemoteMediaClient remoteMediaClient) {
    super(sessionId);
    this.k = device;
    this.j = remoteMediaClient;
    this.remoteClient = remoteMediaClient;
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return j;
  }

  public void setMute(boolean mute) throws IOException {
    if (!isConnected()) throw new IOException("Not connected to device");
    mediaStatus.muted = mute;
  }
}
