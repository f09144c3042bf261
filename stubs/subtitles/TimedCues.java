// Stands in for the bundled media library's cues with timing: the cues (callers leave the times unset).
package subtitles;

import java.util.List;

public class TimedCues {
    public final List cues;

    public TimedCues(long startTimeUs, long durationUs, List cues) {
        this.cues = cues;
    }
}
