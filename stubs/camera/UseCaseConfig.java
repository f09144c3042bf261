// Stand-in for the camera library's use case configuration (no member is called).
package camera;

public class UseCaseConfig {
}
