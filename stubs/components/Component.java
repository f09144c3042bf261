// Stands in for the components library's component: the factory that creates it.
package components;

public final class Component {
  public final ComponentFactory factory;

  public Component(ComponentFactory factory) {
    this.factory = factory;
  }
}
