// Stand-in for the camera library's camera implementation (a device): its use-case tracker, internal state and the session steps it runs.
package camera;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureSession {
    public final UseCaseTracker useCaseTracker = new UseCaseTracker();
    public int state;
    // The session steps run so far, in order.
    public final List<String> steps = new ArrayList<>();

    public void debugLog(String message, Throwable error) {
        Log.d("CaptureSession", message, error);
    }

    public void refreshUseCases() {
        steps.add("refresh");
    }

    public void resetSession() {
        steps.add("reset");
    }

    public void updateSessionConfig() {
        steps.add("update");
    }

    public void openSession() {
        steps.add("open");
    }

    // Keeps the latest attach state of each use case by name.
    public static class UseCaseTracker {
        public final Map<String, Object[]> useCases = new HashMap<>();

        public void update(String useCase, TrackFormat sessionConfig, SampleFormat error, UseCaseConfig config, List captureTypes) {
            useCases.put(useCase, new Object[] {sessionConfig, error, config, captureTypes});
        }
    }
}
