// appcompat MenuBuilder.Callback: menu item selected (f) and menu mode change (n).
package m;

import android.view.MenuItem;

public interface j {
    boolean f(l_2 menu, MenuItem item);

    void n(l_2 menu);
}
