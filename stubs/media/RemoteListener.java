// Stand-in for the Cast SDK's RemoteMediaClient.Listener: updates from the receiver's media client.
package media;

public interface RemoteListener {
    /** Status updated. */
    void onSessionStarting();

    /** Metadata updated. */
    void onSessionStarted();

    /** Queue status updated. */
    void onSessionResumed();

    /** Preload status updated. */
    void onSessionSuspended();

    /** Ad break status updated. */
    void onSessionEnded();

    /** A request is being sent to the receiver. */
    void notifyListenersDetached();
}
