// Stand-in for the Cast SDK's RemoteMediaClient under the cast UI's name: w3.i extends it; adds stop, live state
// and the listeners, which hear w3.i's status and queue updates.
package media;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RemoteMediaClient implements mediaclient.CastMediaClient {
    public static final int STREAM_TYPE_LIVE = 2;
    /** The live seekable range (ms) the receiver last reported. */
    public long seekableRangeStart;
    public long seekableRangeEnd;

    public final CopyOnWriteArrayList<RemoteListener> listeners = new CopyOnWriteArrayList<RemoteListener>() {
        @Override
        public boolean add(RemoteListener listener) {
            t(forwarder);
            return super.add(listener);
        }
    };

    private final w3.i.Callback forwarder = new w3.i.Callback() {
        @Override
        public void onStatusUpdated() {
            for (RemoteListener listener : listeners) listener.onSessionStarting();
        }

        @Override
        public void onQueueStatusUpdated() {
            for (RemoteListener listener : listeners) listener.onSessionResumed();
        }
    };

    public abstract boolean H();

    public abstract MediaStatus getMediaStatus();

    public abstract void t(w3.i.Callback callback);

    public abstract BasePendingResult v();

    public abstract BasePendingResult play();

    public abstract BasePendingResult pause();

    public abstract BasePendingResult seek(cast.PlaybackPosition position);

    public boolean isConnected() {
        return H();
    }

    public boolean hasMediaSession() {
        return getMediaStatus() != null;
    }

    public boolean isLiveStream() {
        MediaStatus status = getMediaStatus();
        return status != null && status.mediaInfo != null && status.mediaInfo.streamType == STREAM_TYPE_LIVE;
    }

    public long getApproximateStreamPosition() {
        MediaStatus status = getMediaStatus();
        return status == null ? 0 : status.streamPosition;
    }

    public BasePendingResult seek(long position) {
        return seek(new cast.PlaybackPosition(0, position, false));
    }

    public BasePendingResult stop() {
        MediaStatus status = getMediaStatus();
        if (status != null) status.playerState = MediaStatus.PLAYER_STATE_IDLE;
        return v();
    }
}
