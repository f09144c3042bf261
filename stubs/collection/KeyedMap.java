// Stands in for the bundled collection library's array map.
package collection;

import java.util.HashMap;

public class KeyedMap<K, V> extends HashMap<K, V> {
}
