// Stands in for an obfuscated helper class of the bundled media support library.
package android.support.v4.media.session;

import android.app.Activity;
import android.os.Bundle;

public final class y_2 {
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
