// Stands in for the billing library's billing result: the response code.
package W2;

public class g_2 {
    public final int a;

    public g_2(int responseCode) {
        this.a = responseCode;
    }
}
