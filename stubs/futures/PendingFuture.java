// Stand-in for the library's listenable future: a completable future.
package futures;

import java.util.concurrent.CompletableFuture;

public class PendingFuture extends CompletableFuture<Object> {
}
