// Guava collection factory: r() gives a new empty mutable list.
package I4;

import java.util.ArrayList;

public class M_2 {
    public static Object r() {
        return new ArrayList<>();
    }
}
