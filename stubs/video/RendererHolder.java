// Stand-in for a video renderer holding its state.
package video;

public class RendererHolder {
    public Object state;
}
