// Stands in for the media session's command result code.
package session;

public final class SessionResult {
  public final int resultCode;

  public SessionResult(int resultCode) {
    this.resultCode = resultCode;
  }
}
