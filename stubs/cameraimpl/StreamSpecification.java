// Stand-in for the camera library's stream spec.
package cameraimpl;

public class StreamSpecification {
}
