// Stand-in for the play-services main-thread assertion.
package checks;

public final class MainThreadChecks {
    public static void assertMainThread() {
        common.Preconditions.checkMainThread();
    }
}
