// Stand-in for the camera library's quirk holding the AE target FPS range for legacy devices.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

public class AeFpsRangeLegacyQuirk {
    public final Range<Integer> a;

    public AeFpsRangeLegacyQuirk(Range<Integer> range) {
        this.a = range;
    }
}
