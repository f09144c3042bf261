// Stand-in for the camera plugin's instance manager: objects by identifier, Dart-created or host-created.
package instances;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Holds every instance strongly and never removes one, unlike the plugin's instance manager, which
 * tracks host-created instances through weak references.
 */
public class InstanceRegistry {
    private final Map<Long, Object> byId = new HashMap<>();
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextHostId = 65536;

    public Object getInstance(long identifier) {
        return byId.get(identifier);
    }

    public boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    public void addDartCreatedInstance(long identifier, Object instance) {
        byId.put(identifier, instance);
        ids.put(instance, identifier);
    }

    public long addHostCreatedInstance(Object instance) {
        long identifier = nextHostId++;
        addDartCreatedInstance(identifier, instance);
        return identifier;
    }
}
