// Stand-in for the Cast SDK's UI position helper over a remote client (kind 11) and the core library's
// view-bound soft-keyboard controller before API 30 (kind 13).
package support;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class PositionTracker {
    public final int kind;
    public final View view;
    public RemoteMediaClient remoteClient;

    public PositionTracker(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    private boolean live() {
        return remoteClient != null && remoteClient.isLiveStream();
    }

    /** Stream position of progress 0: the live seekable range's start, else 0. */
    public long getBasePosition() {
        return live() ? remoteClient.seekableRangeStart : 0;
    }

    /** Whether a live position lies at or past the live edge. */
    public boolean isPositionAllowed(long position) {
        return live() && position >= remoteClient.seekableRangeEnd;
    }
}
