// Stand-in for the Cast SDK's feature table (obfuscated): e() is the feature sent with a remote call.
package com.google.android.gms.internal.cast;

import android.os.Bundle;

public final class d0_2 {
    public static Bundle e() {
        Bundle feature = new Bundle();
        feature.putString("name", "cast");
        feature.putLong("version", 1L);
        return feature;
    }
}
