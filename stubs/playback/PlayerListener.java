// Stand-in for a texture view listener that hands new surfaces to its player (a device output).
package playback;

import android.view.Surface;

public class PlayerListener {
    public interface Output {
        void setOutputSurface(Surface surface);
    }

    public final Output player;

    public PlayerListener(Output player) {
        this.player = player;
    }
}
