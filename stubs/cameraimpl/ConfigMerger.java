// Stand-in for the camera library's session config validator: collects the session setups it is given.
package cameraimpl;

import java.util.ArrayList;
import java.util.List;

public class ConfigMerger {
    public final List<SessionSetup> setups = new ArrayList<>();

    public void add(SessionSetup setup) {
        setups.add(setup);
    }
}
