// androidx CoordinatorLayout: its last insets, whether it draws the status bar background, and its LayoutParams.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public z0.p0_2 mLastInsets;
    public boolean mDrawStatusBarBackground;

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
