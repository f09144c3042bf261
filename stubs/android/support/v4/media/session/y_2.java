// Stands in for an obfuscated helper class of the bundled media support library.
package android.support.v4.media.session;

import android.app.Activity;

public final class y_2 {
    // Kind 9 (the camera plugin's activity holder): activity, instance registry and messenger.
    public final int kind;
    public Object y;
    public Object D_3;
    public Object C;

    public y_2() {
        this(0, false);
    }

    public y_2(int kind, boolean unused) {
        this.kind = kind;
    }

    // Window layout callback: keeps the latest layout info reported for an activity.
    public Object layoutInfo;

    public void b0(Activity activity, Object layoutInfo) {
        this.layoutInfo = layoutInfo;
    }
}
