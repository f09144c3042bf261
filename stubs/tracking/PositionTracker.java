// Stand-in for the Cast SDK's UI position helper: live seekable range relative to its start, and that start.
package tracking;

public class PositionTracker extends support.PositionTracker {
    public PositionTracker(int kind) {
        super(kind, null);
    }

    public long getAdjustment() {
        return getBasePosition();
    }

    public long getSeekableRangeStart() {
        return 0;
    }

    public long getSeekableRangeEnd() {
        return remoteClient == null ? 0 : Math.max(0, remoteClient.seekableRangeEnd - getBasePosition());
    }
}
