// Stand-in for the Cast SDK's feature-usage recorder: remembers which features were used.
package com.google.android.gms.internal.cast;

import java.util.EnumSet;

public final class o1_2 {
    public static final EnumSet<P0_2> used = EnumSet.noneOf(P0_2.class);

    public static void a(P0_2 feature) {
        used.add(feature);
    }
}
