// Stands in for the event transport runtime's context: backend name, priority and extras.
package runtime;

import builders.TransportContextBuilder;

import transport.Priority;

public final class TransportContext {
  public final String name;
  public final Priority priority;
  public final byte[] extras;

  public TransportContext(String name, Priority priority, byte[] extras) {
    this.name = name;
    this.priority = priority;
    this.extras = extras;
  }

  public static TransportContextBuilder builder() {
    return new TransportContextBuilder();
  }
}
