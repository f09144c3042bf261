// Stand-in for the camera library's use case config.
package cameraimpl;

public class UseCaseSettings {
}
