// in_app_purchase translator: billing library results and purchase lists into their pigeon forms.
package Q3;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public static W6.l_2 u(W2.g_2 billingResult) {
        return new W6.l_2(billingResult.a);
    }

    public static List w(List purchases) {
        return purchases == null ? null : new ArrayList<>(purchases);
    }
}
