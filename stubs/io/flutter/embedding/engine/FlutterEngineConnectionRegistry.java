// Flutter engine's plugin registry: its activity plugin binding holds the host activity and its HiddenLifecycleReference.
package io.flutter.embedding.engine;

import android.app.Activity;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterEngineConnectionRegistry {
  public static class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
    private final Activity activity;
    private final Object lifecycleReference;

    public FlutterEngineActivityPluginBinding(Activity activity, Object lifecycleReference) {
      this.activity = activity;
      this.lifecycleReference = lifecycleReference;
    }

    @Override
    public Activity getActivity() {
      return activity;
    }

    @Override
    public Object getLifecycle() {
      return lifecycleReference;
    }
  }
}
