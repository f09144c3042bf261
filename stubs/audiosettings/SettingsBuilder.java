// Stands in for the bundled camera library's audio settings builder.
package audiosettings;

public class SettingsBuilder {
    public int source;
    public int sampleRate;
    public int channelCount;
    public int encoding;

    public AudioSettings build() {
        return new AudioSettings(source, sampleRate, channelCount, encoding);
    }
}
