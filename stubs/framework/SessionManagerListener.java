// Stand-in for the Cast SDK's SessionManagerListener under the cast UI's method names, bridged from v3.i.
package framework;

import v3.g_2;

public interface SessionManagerListener extends v3.i {
    void onSessionEnding(Session session);

    void onSessionRejoined(Session session, boolean wasSuspended);

    void onSessionResuming(Session session);

    void onSessionStartFailed(Session session, int error);

    void onSessionResumeFailed(Session session, int error);

    void onSessionEndFailed(Session session, int error);

    void onSessionSuspendedWithReason(Session session, String sessionId);

    void onSessionResumedWithReason(Session session, String sessionId);

    void onSessionRejoinFailed(Session session, int reason);

    default void d(g_2 session) { onSessionEnding(session); }

    default void h(g_2 session, boolean wasSuspended) { onSessionRejoined(session, wasSuspended); }

    default void j(g_2 session) { onSessionResuming(session); }

    default void m(g_2 session, int error) { onSessionStartFailed(session, error); }

    default void o(g_2 session, int error) { onSessionResumeFailed(session, error); }

    default void p(g_2 session, int reason) { onSessionEndFailed(session, reason); }

    default void r(g_2 session, String sessionId) { onSessionSuspendedWithReason(session, sessionId); }

    default void t(g_2 session, String sessionId) { onSessionResumedWithReason(session, sessionId); }

    default void u(g_2 session, int reason) { onSessionRejoinFailed(session, reason); }
}
