// Stand-in for a renderer's decoder counters reported to its event sink.
package playback;

public class DecoderStats {
}
