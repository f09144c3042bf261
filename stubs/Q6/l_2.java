// in_app_purchase pigeon InAppPurchaseCallbackApi: the messenger (a) its channels use.
package Q6;

public class l_2 {
    public final L6.f_2 a;

    public l_2(L6.f_2 messenger) {
        this.a = messenger;
    }
}
