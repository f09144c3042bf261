// Stand-in for the bundled layout manager's full-span item: its adapter position.
package layout;

public class SpanItem {
    public int position;

    public SpanItem(int position) {
        this.position = position;
    }
}
