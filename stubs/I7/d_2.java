// kotlinx.coroutines Flow: collect(collector) under the name q.
package I7;

import kotlin.coroutines.Continuation;

public interface d_2 {
    Object q(e_2 collector, Continuation continuation);
}
