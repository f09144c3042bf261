// Stand-in for the play-services main-thread assertion.
package checks;

public final class MainThreadChecks {
    public static void assertMainThread() {
        com.google.android.gms.common.internal.Preconditions.checkMainThread();
    }
}
