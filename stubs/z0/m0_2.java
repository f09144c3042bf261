// androidx.core WindowInsetsCompat.Impl: the platform insets and whether they are consumed (m).
package z0;

import android.view.WindowInsets;

public class m0_2 {
    public final WindowInsets insets;

    public m0_2(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean m() {
        return insets.isConsumed();
    }
}
