// native device orientation from the display: reports the current orientation, then each change of it.
package b3;

import android.content.Context;
import android.view.OrientationEventListener;

public class e_2 implements OrientationSource {
    public final OrientationReader reader;
    public final Context context;
    public final c_2 callback;
    private OrientationEventListener listener;
    private String last;

    public e_2(OrientationReader reader, Context context, c_2 callback) {
        this.reader = reader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void b() {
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
        String orientation = reader.a(context);
        if (!orientation.equals(last)) {
            last = orientation;
            callback.a(orientation);
        }
    }

    @Override
    public void c() {
        if (listener != null)
            listener.disable();
        listener = null;
    }
}
