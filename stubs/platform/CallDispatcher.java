// Stand-in for the engine's method call handlers of flutter/platform_views (4), flutter/textinput (11) and
// flutter/localization (1): the engine parts they serve are not rebuilt, so every call is answered not implemented.
package platform;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CallDispatcher implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final Object owner;

    public CallDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
