// Flutter embedding's HiddenLifecycleReference: hands a plugin the host activity's Lifecycle.
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.o_2;

public class HiddenLifecycleReference {
  private final o_2 lifecycle;

  public HiddenLifecycleReference(o_2 lifecycle) {
    this.lifecycle = lifecycle;
  }

  public o_2 getLifecycle() {
    return lifecycle;
  }
}
