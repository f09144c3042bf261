// appcompat ActionMenuView: its menu presenter, menu builder callback and item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

public class ActionMenuView extends LinearLayout {
    public ActionMenuPresenter mPresenter;
    public MenuBuilder.Callback mMenuBuilderCallback;
    public OnMenuItemClickListener mOnMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }

    public interface OnMenuItemClickListener {
    }
}
