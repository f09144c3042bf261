// Stands in for the bundled camera library's audio spec: source, source format, channel count, sample rate range
// (-1 and DEFAULT_RANGE mean "auto").
package video;

import android.util.Range;

public class AudioSpecification {
    public static final Range<Integer> DEFAULT_RANGE = new Range<>(0, Integer.MAX_VALUE);

    public int source = -1;
    public int sourceFormat = -1;
    public int channelCount = -1;
    public Range<Integer> sampleRateRange = DEFAULT_RANGE;
}
