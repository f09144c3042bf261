// Stands in for the bundled media player's audio focus gain listener.
package playback;

public interface GainListener {
    void onGainChanged(int focusChange, float fraction);
}
