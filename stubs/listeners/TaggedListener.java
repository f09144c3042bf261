// Stand-in for the Cast SDK's multi-role media client listener: kind and target.
package listeners;

public class TaggedListener {
    public final int kind;
    public final Object target;

    public TaggedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
