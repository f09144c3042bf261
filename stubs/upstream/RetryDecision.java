// Stands in for the bundled media library's load error action: retry types 0/1 retry after the delay.
package upstream;

public class RetryDecision {
    public final int type;
    public final long retryDelayMs;

    public RetryDecision(int type, long retryDelayMs, boolean resetErrorCount) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }

    public boolean isRetry() {
        return type == 0 || type == 1;
    }
}
