// Stands in for the bundled camera library's preconditions.
package preconditions;

public final class StateChecks {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
