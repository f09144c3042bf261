// Stands in for the camera library's error for a surface closed before the session opened.
package surfaces;

public final class SurfaceClosedException extends Exception {
  public final SessionSurface surface;

  public SurfaceClosedException(String message, SessionSurface surface) {
    super(message);
    this.surface = surface;
  }
}
