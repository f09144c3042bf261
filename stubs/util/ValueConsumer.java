// Stands in for the media library's consumer of a value.
package util;

public interface ValueConsumer {
  void accept(Object value);
}
