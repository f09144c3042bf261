// Stand-in for the window library's layout backend: an activity's layout info is its window bounds (a flat device).
package window;

import android.app.Activity;
import android.graphics.Rect;

public class WindowLayoutBackend {
    public android.support.v4.media.session.y_2 callback;

    public Rect getLayoutInfo(Activity activity) {
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }
}
