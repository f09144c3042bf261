// Stands in for a bundled library's bounded map: drops the eldest entry past its initial capacity.
package caching;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvictionMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public EvictionMap(int maxSize, float loadFactor, boolean accessOrder) {
        super(maxSize, loadFactor, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
