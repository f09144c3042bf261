// Stands in for the camera library's deferrable surface handed to a capture session.
package surfaces;

public class SessionSurface {
}
