// Stands in for the bundled DASH library's manifest: its periods, dynamic flag, publish time, location and UTC timing.
package dashmanifest;

import android.net.Uri;

import java.util.List;

public class ManifestData {
    public final List<Period> periods;
    public final boolean dynamic;
    public final long publishTimeMs;
    public final Uri location;
    public final descriptors.Descriptor utcTiming;

    public ManifestData(List<Period> periods, boolean dynamic, long publishTimeMs, Uri location, descriptors.Descriptor utcTiming) {
        this.periods = periods;
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.location = location;
        this.utcTiming = utcTiming;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }
}
