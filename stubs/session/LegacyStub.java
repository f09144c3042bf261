// Stands in for the media session's legacy (compat) stub: the session it serves.
package session;

public final class LegacyStub {
  public final SessionImpl session;

  public LegacyStub(SessionImpl session) {
    this.session = session;
  }
}
