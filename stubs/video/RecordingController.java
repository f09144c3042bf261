// Stand-in for the video recorder's recording: its state, first error and finished flag.
package video;

public class RecordingController {
    public Throwable error;
    public int state;
    public boolean finished;

    public void setState(int state) {
        this.state = state;
    }

    public void finish() {
        finished = true;
    }
}
