// Play services BasePendingResult: a request's later status, handed to the result callback.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class BasePendingResult {
  private Status status;
  private ResultCallback callback;

  public void setResultCallback(ResultCallback callback) {
    this.callback = callback;
    if (status != null && callback != null) callback.onResult(status);
  }

  public void setResult(Status status) {
    this.status = status;
    if (callback != null) callback.onResult(status);
  }
}
