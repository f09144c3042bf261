// Stands in for the collections library's immutable list with its list view.
package collections;

import java.util.ArrayList;
import java.util.List;

public final class IndexedList extends ArrayList<Object> {
  public List<Object> asList() {
    return this;
  }
}
