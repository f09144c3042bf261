// androidx.core WindowInsetsCompat over the platform insets: d() is the system window top inset.
package z0;

import android.view.WindowInsets;

public class p0_2 {
    public final m0_2 a;

    public p0_2(WindowInsets insets) {
        this.a = new m0_2(insets);
    }

    public int d() {
        return a.insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p0_2 && a.insets.equals(((p0_2) other).a.insets);
    }

    @Override
    public int hashCode() {
        return a.insets.hashCode();
    }
}
