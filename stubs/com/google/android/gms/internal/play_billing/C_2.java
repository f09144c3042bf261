// Billing client stand-in held by the purchases listener; it makes no calls, so nothing is ever paid.
package com.google.android.gms.internal.play_billing;

public class C_2 {
}
