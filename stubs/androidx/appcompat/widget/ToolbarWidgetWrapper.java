// appcompat ToolbarWidgetWrapper: the decor toolbar of a ToolbarActionBar and its window callback.
package androidx.appcompat.widget;

import android.view.Window;

public class ToolbarWidgetWrapper {
    public final Window.Callback mWindowCallback;

    public ToolbarWidgetWrapper(Window.Callback callback) {
        this.mWindowCallback = callback;
    }
}
