// Stands in for an obfuscated helper class of the bundled media support library.
package android.support.v4.media.session;

import android.app.Activity;
import android.os.Bundle;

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

    // Gives the bundle this library's class loader, so parcelled values in it can be read.
    public static void J(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(y_2.class.getClassLoader());
        }
    }

    // Window layout callback: keeps the latest layout info reported for an activity.
    public Object layoutInfo;

    public void b0(Activity activity, Object layoutInfo) {
        this.layoutInfo = layoutInfo;
    }
}
