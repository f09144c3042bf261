// Stands in for the bundled futures library's completer: completes the future it was handed out for.
package futures;

import java.util.concurrent.CompletableFuture;

public class ResultCompleter {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
