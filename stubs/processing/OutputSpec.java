// Stand-in for the camera library's output config: its target bits.
package processing;

public class OutputSpec {
    public final int targets;

    public OutputSpec(int targets) {
        this.targets = targets;
    }
}
