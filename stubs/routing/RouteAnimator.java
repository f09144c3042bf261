// Stand-in for the media router's pending transfer callback: progress and completion of a route transfer.
package routing;

public class RouteAnimator {
    public int progress = -1;
    public boolean finished;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void finish() {
        finished = true;
    }
}
