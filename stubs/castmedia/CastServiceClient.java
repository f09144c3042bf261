// Stand-in for the Cast SDK's service client (the service is on a device).
package castmedia;

public class CastServiceClient extends com.google.android.gms.common.internal.a_2 {
}
