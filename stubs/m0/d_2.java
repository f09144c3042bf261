// androidx CoordinatorLayout.LayoutParams: a is the child's behavior.
package m0;

public class d_2 extends android.view.ViewGroup.MarginLayoutParams {
    public Object a;

    public d_2(int width, int height) {
        super(width, height);
    }
}
