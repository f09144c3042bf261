// Stands in for the event transport runtime's event: transport name, time, payload bytes and metadata.
package runtime;

import interop.PropertyBag;

import java.util.Map;

public final class EventPayload {
  public final String transportName;
  public final long eventMillis;
  public final byte[] payload;
  public final Map<String, String> metadata;

  public EventPayload(String transportName, long eventMillis, byte[] payload, Map<String, String> metadata) {
    this.transportName = transportName;
    this.eventMillis = eventMillis;
    this.payload = payload;
    this.metadata = metadata;
  }

  public PropertyBag toBuilder() {
    return new PropertyBag(this);
  }
}
