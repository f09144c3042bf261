// Stands in for the bundled menu library's record of one showing cascading menu.
package menu;

public class MenuInfo {
    public final MenuModel menu;

    public MenuInfo(MenuModel menu) {
        this.menu = menu;
    }
}
