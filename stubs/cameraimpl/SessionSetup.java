// Stand-in for the camera library's session config of one use case.
package cameraimpl;

public class SessionSetup {
}
