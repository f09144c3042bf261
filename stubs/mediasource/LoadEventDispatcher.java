// Stands in for the bundled media library's media source event dispatcher: records each load event it is given.
package mediasource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadEventDispatcher {
    // One entry per dispatched event: its name, then the arguments.
    public final List<List<Object>> events = new ArrayList<>();

    public void loadStarted(LoadEvent event, int dataType, int trackType, Object format, int selectionReason, Object selectionData, long startUs, long endUs, int retryCount) {
        events.add(Arrays.asList("started", event, dataType, retryCount));
    }

    public void loadError(LoadEvent event, int dataType, IOException error, boolean canceled) {
        events.add(Arrays.asList("error", event, dataType, error, canceled));
    }

    public void loadCompleted(LoadEvent event, int dataType) {
        events.add(Arrays.asList("completed", event, dataType));
    }

    public void loadCanceled(LoadEvent event, int dataType) {
        events.add(Arrays.asList("canceled", event, dataType));
    }
}
