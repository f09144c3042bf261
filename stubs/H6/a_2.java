// Flutter FlutterPlugin.FlutterPluginBinding: the application context (a) and the engine's binary messenger (b).
package H6;

import android.content.Context;

public class a_2 {
  public final Context a;
  public final L6.f_2 b;

  public a_2(Context a, L6.f_2 b) {
    this.a = a;
    this.b = b;
  }
}
