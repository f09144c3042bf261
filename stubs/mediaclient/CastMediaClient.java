// Stand-in for the Cast SDK's RemoteMediaClient as its seek bar uses it; media.RemoteMediaClient implements it.
package mediaclient;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface CastMediaClient {
    boolean hasMediaSession();

    boolean isLiveStream();

    BasePendingResult seek(cast.PlaybackPosition position);
}
