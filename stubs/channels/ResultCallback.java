// Stands in for the Flutter channel's result reply.
package channels;

public interface ResultCallback {
  void reply(Object value);
}
