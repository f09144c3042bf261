// appcompat ActionMenuPresenter: tells whether the overflow menu shows.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean showing;

    public boolean isOverflowMenuShowing() {
        return showing;
    }
}
