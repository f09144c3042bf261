// Stands in for the callback-to-future adapter's future.
package completer;

import concurrency.PendingResult;

public final class FutureHandle extends PendingResult {
}
