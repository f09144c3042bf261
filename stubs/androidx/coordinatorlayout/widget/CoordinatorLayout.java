// androidx CoordinatorLayout: the last insets (N) and whether it draws the status bar background (O).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public z0.p0_2 N;
    public boolean O;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
