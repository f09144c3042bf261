// Stand-in for the player's texture view: its current texture and surface and the listeners given each new surface.
package display;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import playback.PlayerListener;

public class TextureRenderView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final List<PlayerListener> surfaceListeners = new CopyOnWriteArrayList<>();
}
