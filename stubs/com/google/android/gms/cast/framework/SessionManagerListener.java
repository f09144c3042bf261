// Google Cast SDK SessionManagerListener: told as a session starts, resumes, suspends and ends.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {
  void onSessionEnding(T session);

  void onSessionResumed(T session, boolean wasSuspended);

  void onSessionStarting(T session);

  void onSessionStartFailed(T session, int error);

  void onSessionResumeFailed(T session, int error);

  void onSessionEnded(T session, int error);

  void onSessionResuming(T session, String sessionId);

  void onSessionStarted(T session, String sessionId);

  void onSessionSuspended(T session, int reason);
}
