// appcompat ActionMenuView: its menu presenter (T), builder callback (V) and item click listener (d0).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public n.j T;
    public m.j V;
    public n.m_2 d0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
