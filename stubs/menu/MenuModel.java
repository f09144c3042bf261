// Stands in for the bundled menu library's menu: closing it and performing an item's action only record the call.
package menu;

public class MenuModel {
    public boolean closed;
    public MenuItemModel performed;

    public void close(boolean closeAllMenus) {
        closed = true;
    }

    public boolean performItemAction(MenuItemModel item, int flags) {
        performed = item;
        return true;
    }
}
