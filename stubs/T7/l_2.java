// Multi-role holder of the bundled libraries: y is its target (billing client, toolbar, context); a menu callback.
package T7;

public class l_2 implements androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener {
    public final Object y;

    public l_2(Object target) {
        this.y = target;
    }

    public void n(androidx.appcompat.view.menu.MenuBuilder menu) {
    }
}
