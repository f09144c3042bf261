// Stand-in for the camera's surface request: its resolution, state listener and the surface provided for it.
package app.camera.dispatch;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class Consumer {
    public final Size resolution;
    public Executor listenerExecutor;
    public listeners.SwitchingListener stateListener;
    public Surface surface;
    public Executor resultExecutor;
    public function.Consumer resultListener;

    public Consumer(Size resolution) {
        this.resolution = resolution;
    }

    public void setStateListener(Executor executor, listeners.SwitchingListener listener) {
        listenerExecutor = executor;
        stateListener = listener;
    }

    /**
     * Overwrites on each call, while CameraX SurfaceRequest takes one surface and reports later
     * ones as already provided.
     */
    public void provideSurface(Surface surface, Executor executor, function.Consumer resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }
}
