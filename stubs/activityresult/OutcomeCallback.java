// Stands in for the activity-result callback of the bundled activity library.
package activityresult;

public interface OutcomeCallback {
    void onBillingResult(Object result);
}
