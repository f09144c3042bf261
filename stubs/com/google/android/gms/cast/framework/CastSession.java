// Google Cast SDK CastSession: a session with a receiver device, its remote media client and the mute.
package com.google.android.gms.cast.framework;

import client.MediaStatus;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.io.IOException;

public class CastSession extends Session implements sessions.CastingSession {
  private final CastDevice castDevice;
  private final RemoteMediaClient remoteMediaClient;
  public final MediaStatus mediaStatus = new MediaStatus(this);

  public CastSession(String sessionId, CastDevice device, RemoteMediaClient remoteMediaClient) {
    super(sessionId);
    this.castDevice = device;
    this.remoteMediaClient = remoteMediaClient;
  }

  public CastDevice getCastDevice() {
    return castDevice;
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }

  /**
   * This stub skips the main-thread check; the Cast SDK's setMute throws IllegalStateException off
   * the main thread.
   */
  public void setMute(boolean mute) throws IOException {
    if (!isConnected()) throw new IOException("Not connected to device");
    mediaStatus.muted = mute;
  }
}
