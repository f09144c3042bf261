// native device orientation from the display: reports the current orientation, then each change of it.
package b3;

import android.content.Context;
import android.view.OrientationEventListener;

public class DisplayOrientationSource implements OrientationSource {
    public final OrientationReader reader;
    public final Context context;
    public final OrientationCallback callback;
    private OrientationEventListener listener;
    private String last;

    public DisplayOrientationSource(OrientationReader reader, Context context, OrientationCallback callback) {
        this.reader = reader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void start() {
        report();
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int angle) {
                report();
            }
        };
        listener.enable();
    }

    private void report() {
        String orientation = reader.getOrientation(context);
        if (!orientation.equals(last)) {
            last = orientation;
            callback.onOrientation(orientation);
        }
    }

    @Override
    public void stop() {
        if (listener != null)
            listener.disable();
        listener = null;
    }
}
