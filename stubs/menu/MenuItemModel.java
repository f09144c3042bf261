// Stands in for the bundled menu library's menu item: enabled, and whether it opens a submenu.
package menu;

public class MenuItemModel {
    public boolean enabled = true;
    public MenuModel subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
