// Stands in for the bundled libraries' listenable future: a result that completes later.
package concurrency;

import java.util.concurrent.CompletableFuture;

public class PendingResult extends CompletableFuture<Object> {
}
