// Stands in for the bundled menu library's cascading popup: the showing menus and the hover handler.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    public final List<MenuInfo> showingMenus = new ArrayList<>();
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
}
