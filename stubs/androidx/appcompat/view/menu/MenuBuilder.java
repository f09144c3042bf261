// appcompat MenuBuilder: the menu handed to the callbacks; its Callback: menu item selected and menu mode change.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public class MenuBuilder {
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
