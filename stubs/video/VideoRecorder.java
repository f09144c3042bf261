// Stands in for the bundled camera library's video recorder, a camera device's recording pipeline: the state its
// encoder callbacks read; finishing a recording only records the error code and cause.
package video;

public class VideoRecorder {
    public int stopError;
    public Throwable stopErrorCause;
    public Object activeRecording;
    public Object videoOutput;
    public Integer finishedError;
    public Throwable finishedCause;

    public void finishRecording(int error, Throwable cause) {
        finishedError = error;
        finishedCause = cause;
    }
}
