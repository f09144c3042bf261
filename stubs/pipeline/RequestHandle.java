// Camera library: handle on one capture request.
package pipeline;

public class RequestHandle {
    public final PendingCapture request;

    public RequestHandle(PendingCapture request) {
        this.request = request;
    }
}
