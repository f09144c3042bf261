// Stand-in for the fragment library's DialogFragment: the show-state flags its callers set.
package fragment;

public class DialogPane extends Pane {
    public boolean dismissed = true;
    public boolean shownByMe;
    public boolean viewDestroyed = true;
    public int backStackId = -1;
}
