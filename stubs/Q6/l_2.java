// in_app_purchase pigeon InAppPurchaseCallbackApi: the messenger (a) its channels use.
package Q6;

import io.flutter.plugin.common.BinaryMessenger;

public class l_2 {
    public final BinaryMessenger a;

    public l_2(BinaryMessenger messenger) {
        this.a = messenger;
    }
}
