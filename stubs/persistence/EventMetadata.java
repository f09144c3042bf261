// Stands in for the event store's metadata row: a name and a value.
package persistence;

public final class EventMetadata {
  public final String name;
  public final String value;

  public EventMetadata(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
