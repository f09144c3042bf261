// Material SwipeDismissBehavior: swipe direction (d) and whether a view may be dismissed (r).
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public int d;

    public boolean r(View view) {
        return true;
    }
}
