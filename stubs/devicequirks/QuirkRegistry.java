// Stand-in for the camera library's DeviceQuirks: the quirks of the device the app runs on (none known here).
package devicequirks;

import java.util.ArrayList;

import quirks.QuirkProvider;

public final class QuirkRegistry {
    public static QuirkProvider quirks = new QuirkProvider(new ArrayList<>());
}
