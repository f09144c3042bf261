// Google Cast SDK Session: a() describes it; its id.
package com.google.android.gms.cast.framework;

public abstract class Session implements sessions.BaseSession {
  public final String sessionId;
  public boolean connected;

  public Session(String sessionId) {
    this.sessionId = sessionId;
  }

  public String a() {
    return getClass().getSimpleName() + "(" + sessionId + (connected ? ", connected)" : ")");
  }

  public String getSessionId() {
    return sessionId;
  }

  /**
   * Returns a plain field that SessionManager sets, unlike the SDK, where connection state comes
   * from the Cast service.
   */
  public boolean isConnected() {
    return connected;
  }
}
