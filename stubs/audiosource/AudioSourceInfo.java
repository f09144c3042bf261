// Stands in for the bundled camera library's audio source: the common sample rates, in order of preference.
package audiosource;

import java.util.Arrays;
import java.util.List;

public final class AudioSourceInfo {
    public static final List<Integer> SAMPLE_RATES = Arrays.asList(48000, 44100, 22050, 11025, 8000, 4800);
}
