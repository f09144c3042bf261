// native device orientation plugin: its reader, context and the running orientation source.
package b3;

import android.content.Context;

public class OrientationPlugin {
    public final OrientationReader reader = new OrientationReader();
    public final Context context;
    public OrientationSource source;

    public OrientationPlugin(Context context) {
        this.context = context;
    }
}
