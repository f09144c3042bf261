// Stand-in for the Cast SDK's SessionManagerListener under the expanded controls' method names, bridged from v3.i.
package sessions;

import v3.g_2;

public interface SessionStateListener extends v3.i {
    void onSessionStarted(BaseSession session);

    void onMessageReceived(BaseSession session, String sessionId);

    void onVolumeChanged(BaseSession session, int error);

    void onSessionEnded(BaseSession session);

    void onSessionFinished(BaseSession session, int error);

    void onTextChanged(BaseSession session, String sessionId);

    void onActiveChanged(BaseSession session, boolean wasSuspended);

    void onSessionResumed(BaseSession session, int error);

    void onSessionSuspended(BaseSession session, int reason);

    default void j(g_2 session) { onSessionStarted(session); }

    default void t(g_2 session, String sessionId) { onMessageReceived(session, sessionId); }

    default void m(g_2 session, int error) { onVolumeChanged(session, error); }

    default void d(g_2 session) { onSessionEnded(session); }

    default void p(g_2 session, int error) { onSessionFinished(session, error); }

    default void r(g_2 session, String sessionId) { onTextChanged(session, sessionId); }

    default void h(g_2 session, boolean wasSuspended) { onActiveChanged(session, wasSuspended); }

    default void o(g_2 session, int error) { onSessionResumed(session, error); }

    default void u(g_2 session, int reason) { onSessionSuspended(session, reason); }
}
