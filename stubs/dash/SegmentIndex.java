// Stands in for the bundled DASH library's segment index of a representation.
package dash;

public interface SegmentIndex {
    boolean isSeekable();

    long getDurationUs();

    long getPosition(long positionUs);

    long getUnsetPosition(long playbackPositionUs, long playbackDurationUs);

    long getSampleOffset(long playbackPositionUs);

    long getStartOffset(long playbackPositionUs, long playbackDurationUs);

    long getSeekPosition(long playbackPositionUs, long playbackDurationUs);

    long getSegmentDuration(long segment, long periodDurationUs);

    long getPlaybackSpeed(long playbackPositionUs, long playbackDurationUs);

    dashmanifest.UriRange getSeekMap(long positionUs);
}
