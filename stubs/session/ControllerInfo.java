// Stands in for the media session's description of a connected controller.
package session;

public final class ControllerInfo {
}
