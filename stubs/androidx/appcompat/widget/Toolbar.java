// appcompat Toolbar: menu view, menu host providers (j0.C), item click listener, menu builder callback.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public final ActionMenuView mMenuView;
    public final MenuHost j0 = new MenuHost();
    public OnMenuItemClickListener mOnMenuItemClickListener;
    public T7.l_2 mMenuBuilderCallback;

    public Toolbar(Context context) {
        super(context);
        // Built eagerly here, whereas androidx Toolbar creates mMenuView lazily and leaves it null
        // until needed.
        mMenuView = new ActionMenuView(context);
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<Q0.G_2> C = new CopyOnWriteArrayList<>();
    }

    public interface OnMenuItemClickListener {
    }
}
