// Flutter ActivityPluginBinding: what an ActivityAware plugin is handed, the host activity and its lifecycle reference.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  Activity getActivity();

  Object getLifecycle();
}
