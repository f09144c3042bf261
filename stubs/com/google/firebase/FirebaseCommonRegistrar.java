// Stands in for the Firebase common registrar: makes a value safe for the library version header.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
  public static String a(String value) {
    return value.replace(' ', '_').replace('/', '_');
  }
}
