// Stand-in for the camera library's default surface processor: a GL renderer (initialized on the creating thread), its executor and handler, and callbacks.
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class FrameProcessor extends SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer glRenderer;
    public final Executor executor;
    public final Handler glHandler;
    public final List<ProcessorCallback> callbacks = new CopyOnWriteArrayList<>();

    public FrameProcessor(Executor executor, Handler glHandler) {
        super(new GlRenderer());
        this.glRenderer = renderer;
        this.executor = executor;
        this.glHandler = glHandler;
        glRenderer.init();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Drawing the frame is the GL renderer's work (a device); the stand-in draws nothing.
    }
}
