// Stand-in for the camera library's GL renderer (a renderer is not rebuilt): it records its release, its init flag, GL thread and texture, and the output surfaces registered with it.
package processing;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlRenderer {
    public boolean released;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int textureId;
    public final Set<Surface> outputSurfaces = new LinkedHashSet<>();

    public void release() {
        released = true;
    }

    public void init() {
        glThread = Thread.currentThread();
        textureId = 1;
        initialized.set(true);
    }

    public void registerOutputSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    public void removeSurface(Surface surface, boolean unregister) {
        outputSurfaces.remove(surface);
    }
}
