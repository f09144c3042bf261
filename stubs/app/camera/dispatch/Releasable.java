// Camera library: something that frees its resources on release().
package app.camera.dispatch;

public interface Releasable {
    void release();
}
