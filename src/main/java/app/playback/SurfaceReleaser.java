/*
 * Tears down one input surface when the callback fires. It detaches the frame listener, releases
 * the texture and surface, then decrements the renderer's open-surface count and asks the renderer
 * to release itself if it is idle.
 */
package app.playback;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import util.Consumer;

/** Releases an input surface and its texture, then lets the renderer release itself once idle. */
public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final FrameRenderer renderer;
    public final SurfaceTexture texture;

    public SurfaceReleaser(FrameRenderer renderer, SurfaceTexture texture, Surface surface) {
        this.renderer = renderer;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object result) {
        FrameRenderer frameRenderer = this.renderer;
        SurfaceTexture surfaceTexture = this.texture;
        // The listener is cleared before the texture is released, so no frame callbacks reach it
        // afterwards.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        this.surface.release();
        frameRenderer.openSurfaceCount--;
        frameRenderer.releaseIfIdle();
    }
}
