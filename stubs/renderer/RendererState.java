// Stand-in for a renderer's state holding its format listener.
package renderer;

import format.TrackFormat;

public class RendererState {
    public interface FormatListener {
        void onFormat(TrackFormat format);
    }

    public FormatListener formatListener;
}
