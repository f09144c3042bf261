// Stand-in for the Cast SDK's SessionManagerListener under the expanded controls' method names, bridged from its own.
package sessions;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Unlike the SDK's listener, whose nine callbacks have no bodies, each one here forwards to a
 * BaseSession method by position, so onSessionStartFailed lands in onVolumeChanged.
 */
public interface SessionStateListener extends SessionManagerListener<CastSession> {
    void onSessionStarted(BaseSession session);

    void onMessageReceived(BaseSession session, String sessionId);

    void onVolumeChanged(BaseSession session, int error);

    void onSessionEnded(BaseSession session);

    void onSessionFinished(BaseSession session, int error);

    void onTextChanged(BaseSession session, String sessionId);

    void onActiveChanged(BaseSession session, boolean wasSuspended);

    void onSessionResumed(BaseSession session, int error);

    void onSessionSuspended(BaseSession session, int reason);

    default void onSessionStarting(CastSession session) { onSessionStarted((BaseSession) session); }

    default void onSessionStarted(CastSession session, String sessionId) { onMessageReceived(session, sessionId); }

    default void onSessionStartFailed(CastSession session, int error) { onVolumeChanged(session, error); }

    default void onSessionEnding(CastSession session) { onSessionEnded((BaseSession) session); }

    default void onSessionEnded(CastSession session, int error) { onSessionFinished(session, error); }

    default void onSessionResuming(CastSession session, String sessionId) { onTextChanged(session, sessionId); }

    default void onSessionResumed(CastSession session, boolean wasSuspended) { onActiveChanged(session, wasSuspended); }

    default void onSessionResumeFailed(CastSession session, int error) { onSessionResumed((BaseSession) session, error); }

    default void onSessionSuspended(CastSession session, int reason) { onSessionSuspended((BaseSession) session, reason); }
}
