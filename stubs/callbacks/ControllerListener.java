// Stand-in for the Cast SDK's UIMediaController listener: told of session and remote-client events.
package callbacks;

public interface ControllerListener {
    void onSessionStarted();

    void onSessionResumed();

    void onSessionEnded();

    void onDetached();
}
