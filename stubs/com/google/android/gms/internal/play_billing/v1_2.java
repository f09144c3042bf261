// Stand-in for an obfuscated string helper: the text followed by the number.
package com.google.android.gms.internal.play_billing;

public final class v1_2 {
    public static String c(int value, String text) {
        return text + value;
    }
}
