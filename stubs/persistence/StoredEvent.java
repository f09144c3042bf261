// Stands in for the event store's stored event: row id, context and event.
package persistence;

import runtime.EventPayload;
import runtime.TransportContext;

public final class StoredEvent {
  public final long id;
  public final TransportContext context;
  public final EventPayload event;

  public StoredEvent(long id, TransportContext context, EventPayload event) {
    this.id = id;
    this.context = context;
    this.event = event;
  }
}
