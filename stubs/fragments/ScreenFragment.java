// Stand-in for the bundled fragment: its parent's fragment registry.
package fragments;

public class ScreenFragment {
    public FragmentRegistry registry;

    public FragmentRegistry parentRegistry() {
        return registry;
    }
}
