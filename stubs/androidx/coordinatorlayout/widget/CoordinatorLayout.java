// androidx CoordinatorLayout: last insets (N), whether it draws the status bar background (O), LayoutParams.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public z0.p0_2 N;
    public boolean O;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends android.view.ViewGroup.MarginLayoutParams {
        public Object mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
