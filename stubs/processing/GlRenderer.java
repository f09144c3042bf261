// Stand-in for the camera library's GL renderer (a renderer is not rebuilt): it only records its release.
package processing;

public class GlRenderer {
    public boolean released;

    public void release() {
        released = true;
    }
}
