// Stands in for the component container and the event builder: values by key, built into an event.
package interop;

import java.util.HashMap;
import java.util.Map;

import runtime.EventPayload;

public final class PropertyBag {
  public final HashMap<Object, Object> values = new HashMap<>();
  private final EventPayload base;

  public PropertyBag(EventPayload base) {
    this.base = base;
  }

  public Object get(Object key) {
    return values.get(key);
  }

  public PropertyBag put(Object key, Object value) {
    values.put(key, value);
    return this;
  }

  public EventPayload build() {
    HashMap<String, String> metadata = new HashMap<>(base.metadata);
    for (Map.Entry<Object, Object> entry : values.entrySet()) {
      metadata.put((String) entry.getKey(), (String) entry.getValue());
    }
    return new EventPayload(base.transportName, base.eventMillis, base.payload, metadata);
  }
}
