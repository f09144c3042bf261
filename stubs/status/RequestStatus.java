// Stand-in for the Cast SDK's request status.
package status;

public class RequestStatus {
}
