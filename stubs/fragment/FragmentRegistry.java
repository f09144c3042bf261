// Stand-in for the fragment library's FragmentManager: the panes added to an activity, found by tag.
package fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentRegistry {
    public final List<Pane> panes = new ArrayList<>();

    public Pane findByTag(String tag) {
        for (Pane pane : panes) {
            if (tag.equals(pane.tag)) return pane;
        }
        return null;
    }
}
