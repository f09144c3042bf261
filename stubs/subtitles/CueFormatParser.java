// Stands in for the bundled media library's subtitle parser interface.
package subtitles;

public interface CueFormatParser {
    void parseCues(byte[] data, int offset, int length, ParseOptions options, mediautil.ResultConsumer consumer);
}
