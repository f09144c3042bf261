// Camera library GL checks under a second name: the same checks as gl.GlChecks.
package glutil;

import java.util.concurrent.atomic.AtomicBoolean;

public class GlChecks extends gl.GlChecks {
    public static void checkInitState(AtomicBoolean initialized, boolean expected) {
        checkInitialized(initialized, expected);
    }
}
