// Stand-in for the Cast SDK's seek-bar UI controller: b marks a seek in progress, f() redraws the bar.
package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public class W_2 {
    public final CastSeekBar a;
    public boolean b;

    public W_2(CastSeekBar seekBar) {
        this.a = seekBar;
    }

    public void f() {
        a.invalidate();
    }
}
