// Stands in for the bundled media library's loader: its fatal (no retry) decision.
package upstream;

public class TaskLoader {
    public static final RetryDecision FATAL = new RetryDecision(3, -9223372036854775807L, false);
}
