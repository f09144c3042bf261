// native device orientation reader: the orientation name from the display rotation and configuration.
package b3;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationReader {
    public String getOrientation(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portrait)
            return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 ? "PortraitUp" : "PortraitDown";
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 ? "LandscapeLeft" : "LandscapeRight";
    }
}
