// Google Cast SDK Session: a() describes it, b() is its id.
package v3;

public class g_2 implements framework.Session, sessions.BaseSession {
  public final String sessionId;
  public boolean connected;

  public g_2(String sessionId) {
    this.sessionId = sessionId;
  }

  public String a() {
    return getClass().getSimpleName() + "(" + sessionId + (connected ? ", connected)" : ")");
  }

  public String b() {
    return sessionId;
  }

  public boolean isConnected() {
    return connected;
  }
}
