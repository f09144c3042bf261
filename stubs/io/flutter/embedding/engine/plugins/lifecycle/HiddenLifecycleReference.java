// Flutter embedding's HiddenLifecycleReference: hands a plugin the host activity's Lifecycle.
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

public class HiddenLifecycleReference {
  private final Lifecycle lifecycle;

  public HiddenLifecycleReference(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  public Lifecycle getLifecycle() {
    return lifecycle;
  }
}
