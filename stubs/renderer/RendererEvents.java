// Media library: a renderer's event sink.
package renderer;

import format.TrackFormat;
import playback.DecoderStats;

public interface RendererEvents {
    void reportStats(DecoderStats stats);

    void reportFormat(TrackFormat format);

    void reportError(Exception error);

    void reportName(String name);
}
