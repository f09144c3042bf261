// Flow collector wrapper (kind 1): hands each value on to the downstream collector.
package G0;

import kotlin.coroutines.Continuation;

public class u_2 implements I7.e_2 {
    public final I7.e_2 x;

    public u_2(I7.e_2 downstream, int kind) {
        this.x = downstream;
    }

    @Override
    public Object a(Object value, Continuation continuation) {
        return x.a(value, continuation);
    }
}
