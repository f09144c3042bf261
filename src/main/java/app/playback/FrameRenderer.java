/*
 * Draws camera frames from its input surfaces onto its output surfaces through a GL renderer. It
 * counts the input surfaces still open and releases the renderer once a release was asked for and
 * none is open.
 */
package app.playback;

import android.view.Surface;

import processing.GlRenderer;

import java.util.LinkedHashMap;
import java.util.Map;

public class FrameRenderer {
    public final GlRenderer renderer;
    public final Map<Object, Surface> outputSurfaces = new LinkedHashMap<>();
    public int openSurfaceCount;
    public boolean releaseRequested;

    public FrameRenderer(GlRenderer renderer) {
        this.renderer = renderer;
    }

    public void releaseIfIdle() {
        if (releaseRequested && openSurfaceCount == 0) {
            outputSurfaces.clear();
            renderer.release();
        }
    }
}
