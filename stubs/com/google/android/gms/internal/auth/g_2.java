// Stands in for the bundled futures helper under its obfuscated name: an already completed future.
package com.google.android.gms.internal.auth;

import concurrency.PendingResult;

import futures.FutureFactory;

public final class g_2 {
  public static PendingResult o(Object value) {
    return FutureFactory.immediateFuture(value);
  }
}
