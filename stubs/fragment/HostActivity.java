// Stand-in for the fragment library's FragmentActivity: an activity that hosts a pane registry.
package fragment;

public interface HostActivity {
    FragmentRegistry getFragmentRegistry();
}
