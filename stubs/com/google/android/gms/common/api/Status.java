// Play services Status: the outcome of a request (code 0 is success).
package com.google.android.gms.common.api;

public class Status {
  public final int statusCode;
  public final String statusMessage;

  public Status(int statusCode, String statusMessage) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
  }

  public boolean isSuccess() {
    return statusCode <= 0;
  }

  @Override
  public String toString() {
    return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
  }
}
