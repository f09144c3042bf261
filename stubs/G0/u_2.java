// Flow collector wrapper (kind 1): hands each value on to the downstream collector.
package G0;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public class u_2 implements FlowCollector {
    public final FlowCollector x;

    public u_2(FlowCollector downstream, int kind) {
        this.x = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return x.emit(value, continuation);
    }
}
