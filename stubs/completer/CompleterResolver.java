// Stands in for the callback-to-future adapter's resolver, which starts the work that sets the completer.
package completer;

public interface CompleterResolver {
  Object attachCompleter(Completer completer);
}
