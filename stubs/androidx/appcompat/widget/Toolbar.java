// appcompat Toolbar: menu view (x), menu host providers (j0.C), item click listener (l0), menu callback (r0).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public final ActionMenuView x;
    public final MenuHost j0 = new MenuHost();
    public n.X0_2 l0;
    public T7.l_2 r0;

    public Toolbar(Context context) {
        super(context);
        x = new ActionMenuView(context);
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<Q0.G_2> C = new CopyOnWriteArrayList<>();
    }
}
