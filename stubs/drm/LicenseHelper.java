// Stands in for the bundled media library's offline license helper: the condition its DRM events open.
package drm;

import android.os.ConditionVariable;

public class LicenseHelper {
    public final ConditionVariable condition = new ConditionVariable();
}
