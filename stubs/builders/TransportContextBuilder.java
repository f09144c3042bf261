// Stands in for the event transport runtime's context builder.
package builders;

import runtime.TransportContext;

import transport.Priority;

public final class TransportContextBuilder {
  public String name;
  public Priority priority = Priority.DEFAULT;
  public byte[] extras;

  public TransportContextBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public TransportContext build() {
    return new TransportContext(name, priority, extras);
  }
}
