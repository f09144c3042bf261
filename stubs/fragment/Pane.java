// Stand-in for the fragment library's Fragment: a pane known to its registry by tag.
package fragment;

public class Pane {
    public String tag;
}
