// Camera library: the capture requests in flight.
package pipeline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CaptureQueue {
    public final List<PendingCapture> inFlight = new CopyOnWriteArrayList<>();
}
