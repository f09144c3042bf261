// Stands in for the futures library's asynchronous transform.
package futures;

import concurrency.PendingResult;

public interface AsyncFunction {
  PendingResult apply(Object input);
}
