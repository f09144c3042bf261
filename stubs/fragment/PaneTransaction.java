// Stand-in for the fragment library's BackStackRecord: queued add/remove operations applied on commit.
package fragment;

import java.util.ArrayList;
import java.util.List;

public class PaneTransaction {
    public static final int OP_ADD = 1;
    public static final int OP_REMOVE = 3;
    public final FragmentRegistry registry;
    private final List<Object[]> ops = new ArrayList<>();

    public PaneTransaction(FragmentRegistry registry) {
        this.registry = registry;
    }

    public void remove(Pane pane) {
        ops.add(new Object[] {OP_REMOVE, pane});
    }

    public void addOperation(int containerId, Pane pane, String tag, int op) {
        pane.tag = tag;
        ops.add(new Object[] {op, pane});
    }

    /** Applies the operations; not added to a back stack, so the id is -1. */
    public int commit(boolean allowStateLoss) {
        for (Object[] op : ops) {
            if ((int) op[0] == OP_REMOVE) registry.panes.remove(op[1]);
            else registry.panes.add((Pane) op[1]);
        }
        ops.clear();
        return -1;
    }
}
