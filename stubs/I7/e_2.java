// kotlinx.coroutines FlowCollector: emit(value) under the name a.
package I7;

import kotlin.coroutines.Continuation;

public interface e_2 {
    Object a(Object value, Continuation continuation);
}
