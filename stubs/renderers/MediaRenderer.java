// Stands in for a bundled media player renderer: its slot, player id, clock and state (0 = disabled).
package renderers;

public class MediaRenderer {
    public int index;
    public analytics.PlayerIdentity playerId;
    public mediautil.SystemTimeSource clock;
    public int state;

    public void release() {
    }
}
