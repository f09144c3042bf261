// Stand-in for the camera library's session configuration error listener of a use case (no member is called).
package camera;

public class SampleFormat {
}
