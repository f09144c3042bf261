// appcompat Toolbar.OnMenuItemClickListener.
package n;

public interface X0_2 {
}
