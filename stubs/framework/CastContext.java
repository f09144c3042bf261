// Stand-in for the Cast SDK's CastContext under the cast UI's name: v3.b_2 extends it.
package framework;

import android.content.Context;

public class CastContext {
    public SessionManager sessionManager;

    public static CastContext getSharedInstance(Context context) {
        v3.b_2 castContext = v3.b_2.a(context);
        castContext.sessionManager = castContext.c;
        return castContext;
    }

    public static CastContext getInstanceIfAvailable(Context context) {
        return getSharedInstance(context);
    }
}
