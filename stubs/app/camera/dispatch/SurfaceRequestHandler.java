// Camera library: the preview's surface provider, asked for a surface for each request.
package app.camera.dispatch;

public interface SurfaceRequestHandler {
    void onSurfaceRequested(Consumer request);
}
