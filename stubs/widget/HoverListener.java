// Stands in for the bundled menu library's item hover listener of a cascading popup.
package widget;

public interface HoverListener {
    void scheduleNextItem(menu.MenuModel menu, menu.MenuItemModel item);

    void cancelScheduled(menu.MenuModel menu, menu.MenuItemModel item);
}
