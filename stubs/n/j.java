// appcompat ActionMenuPresenter: e() tells whether the overflow menu shows.
package n;

public class j {
    public boolean showing;

    public boolean e() {
        return showing;
    }
}
