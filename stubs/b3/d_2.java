// native device orientation plugin: reader (C), context (H) and the running source (G).
package b3;

import android.content.Context;

public class d_2 {
    public final OrientationReader C = new OrientationReader();
    public final Context H;
    public OrientationSource G;

    public d_2(Context context) {
        this.H = context;
    }
}
