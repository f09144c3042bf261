// Flutter FlutterPlugin.FlutterPluginBinding: the application context (a) and the engine's binary messenger (b).
package H6;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public class a_2 {
  public final Context a;
  public final BinaryMessenger b;

  public a_2(Context a, BinaryMessenger b) {
    this.a = a;
    this.b = b;
  }
}
