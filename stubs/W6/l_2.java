// in_app_purchase pigeon PlatformBillingResult: the response code (a).
package W6;

public class l_2 {
    public final long a;

    public l_2(long responseCode) {
        this.a = responseCode;
    }
}
