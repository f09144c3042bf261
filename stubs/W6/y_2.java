// in_app_purchase pigeon PlatformPurchasesResponse: billing result (a) and purchases (b).
package W6;

import java.util.List;

public class y_2 {
    public l_2 a;
    public List b;
}
