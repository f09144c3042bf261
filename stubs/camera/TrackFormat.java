// Stand-in for the camera library's session configuration of a use case (no member is called).
package camera;

public class TrackFormat {
}
