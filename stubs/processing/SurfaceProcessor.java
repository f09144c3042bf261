// Camera library surface processor: a frame renderer with output surfaces and a GL renderer.
package processing;

import app.playback.FrameRenderer;

public class SurfaceProcessor extends FrameRenderer {
    public SurfaceProcessor(GlRenderer renderer) {
        super(renderer);
    }
}
