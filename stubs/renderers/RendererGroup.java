// Stands in for the bundled media player's group of renderers.
package renderers;

public interface RendererGroup {
    MediaRenderer[] copyTracks();

    int size();

    void release();
}
