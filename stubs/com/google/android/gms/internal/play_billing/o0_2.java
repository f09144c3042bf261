// Stands in for the billing library's internal helper: response codes from result intents, and logging.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class o0_2 {
    // The intent's "RESPONSE_CODE" extra; 6 (error) without an intent, extras or an int code; 0 when absent.
    public static W2.g_2 d(String tag, Intent intent) {
        if (intent == null) {
            g(tag, "Got null intent!");
            return new W2.g_2(6);
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return new W2.g_2(6);
        }
        Object code = extras.get("RESPONSE_CODE");
        if (code == null) {
            return new W2.g_2(0);
        }
        return new W2.g_2(code instanceof Integer ? (Integer) code : 6);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
