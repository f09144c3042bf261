// appcompat ToolbarActionBar: its decor toolbar wrapper, whose mWindowCallback is the window callback.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class ToolbarActionBar {
    public final ToolbarWidgetWrapper mDecorToolbar;

    public ToolbarActionBar(Window.Callback callback) {
        this.mDecorToolbar = new ToolbarWidgetWrapper(callback);
    }
}
