// Stand-in for the Cast SDK's feature-usage ids.
package com.google.android.gms.internal.cast;

public enum P0_2 {
    UI_MEDIA_CONTROLLER
}
