// Play services ResultCallback: receives a pending result's status.
package com.google.android.gms.common.api;

public interface ResultCallback {
  void onResult(Status result);
}
