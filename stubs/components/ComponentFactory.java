// Stands in for the components library's factory, given the container's dependencies.
package components;

import interop.PropertyBag;

public interface ComponentFactory {
  Object create(PropertyBag dependencies);
}
