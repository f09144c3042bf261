// Stands in for the bundled camera library's audio settings: source, sample rate, channel count, encoding.
package audiosettings;

public class AudioSettings {
    public final int source;
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public AudioSettings(int source, int sampleRate, int channelCount, int encoding) {
        this.source = source;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
