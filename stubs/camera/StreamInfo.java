// Stand-in for the camera library's stream specification of a use case (no member is called).
package camera;

public class StreamInfo {
}
