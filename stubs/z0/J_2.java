// androidx.core ViewCompat: its static map of view data.
package z0;

import java.util.WeakHashMap;

public class J_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
