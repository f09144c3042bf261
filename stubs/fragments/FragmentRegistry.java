// Stand-in for the bundled fragment manager: host, parent fragment and lifecycle callbacks dispatcher.
package fragments;

public class FragmentRegistry {
    public final Host host = new Host();
    public final plugin.bridge.ChannelHandler lifecycleDispatcher = new plugin.bridge.ChannelHandler(this);
    public ScreenFragment parentFragment;

    public static class Host {
        public Object screen;
    }
}
