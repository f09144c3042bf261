/*
 * Metadata of a captured image: its timestamp.
 */
package app.camera.dispatch;

public interface FrameInfo {
    long timestamp();
}
