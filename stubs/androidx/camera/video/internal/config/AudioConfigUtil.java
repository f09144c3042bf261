// CameraX AudioConfigUtil: resolves the auto audio source and source format, and chooses the sample rate.
package androidx.camera.video.internal.config;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.util.Range;

import java.util.ArrayList;
import java.util.List;

public final class AudioConfigUtil {
    public static int resolveAudioSource(video.AudioSpecification spec) {
        return spec.source == -1 ? MediaRecorder.AudioSource.CAMCORDER : spec.source;
    }

    public static int resolveAudioSourceFormat(video.AudioSpecification spec) {
        return spec.sourceFormat == -1 ? AudioFormat.ENCODING_PCM_16BIT : spec.sourceFormat;
    }

    // The target rate when the range holds it, else the common rate in the range nearest to it, else 44100.
    public static int selectSampleRateOrNearestSupported(Range<Integer> range, int channelCount, int encoding, Integer targetRate) {
        if (range.contains(targetRate)) {
            return targetRate;
        }
        List<Integer> rates = new ArrayList<>(audiosource.AudioSourceInfo.SAMPLE_RATES);
        rates.sort((a, b) -> Math.abs(a - targetRate) - Math.abs(b - targetRate));
        for (int rate : rates) {
            if (range.contains(rate)) {
                return rate;
            }
        }
        return 44100;
    }
}
