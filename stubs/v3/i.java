// Google Cast SDK SessionManagerListener: ending d, resumed h, starting j, start failed m, resume failed o, ended p,
// resuming r, started t, suspended u.
package v3;

public interface i {
  void d(g_2 session);

  void h(g_2 session, boolean wasSuspended);

  void j(g_2 session);

  void m(g_2 session, int error);

  void o(g_2 session, int error);

  void p(g_2 session, int reason);

  void r(g_2 session, String sessionId);

  void t(g_2 session, String sessionId);

  void u(g_2 session, int reason);
}
