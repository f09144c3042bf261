// Stands in for the bundled menu library's hover task: closes the next showing menu, then opens the hovered
// item's submenu.
package hover;

public class HoverRunnable implements Runnable {
    private final menu.MenuInfo next;
    private final menu.MenuItemModel item;
    private final menu.MenuModel menu;

    public HoverRunnable(Object listener, menu.MenuInfo next, menu.MenuItemModel item, menu.MenuModel menu, int kind) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 0);
        }
    }
}
