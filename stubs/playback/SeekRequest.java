// Stand-in for the Cast SDK's MediaSeekOptions under the seek bar's name: one with cast.PlaybackPosition.
package playback;

public class SeekRequest extends cast.PlaybackPosition {
    public SeekRequest(int resumeState, long position, boolean isSeekToInfinite) {
        super(resumeState, position, isSeekToInfinite);
    }
}
