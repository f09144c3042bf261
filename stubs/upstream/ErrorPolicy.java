// Stands in for the bundled media library's default load error policy.
package upstream;

public class ErrorPolicy {
    // Live progressive loads (type 7) get 6 retries, everything else 3.
    public int getMinimumRetryCount(int dataType) {
        return dataType == 7 ? 6 : 3;
    }
}
