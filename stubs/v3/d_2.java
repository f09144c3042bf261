// Google Cast SDK CastSession: a session with a receiver device (k) and its remote media client (j).
package v3;

import com.google.android.gms.cast.CastDevice;

public class d_2 extends framework.CastSession {
  public final CastDevice k;
  public final com.google.android.gms.cast.framework.media.RemoteMediaClient j;

  public d_2(String sessionId, CastDevice device, com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient) {
    super(sessionId, remoteMediaClient);
    this.k = device;
    this.j = remoteMediaClient;
  }

  public com.google.android.gms.cast.framework.media.RemoteMediaClient getRemoteMediaClient() {
    return j;
  }
}
