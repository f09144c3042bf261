// Stands in for the bundled media library's cues with timing: start, duration and the cues.
package subtitles;

import java.util.List;

public class TimedCues {
    public final long startTimeUs;
    public final long durationUs;
    public final List cues;

    public TimedCues(long startTimeUs, long durationUs, List cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}
