// Stands in for the billing library's proxy activity: the result receivers it relays dialog results to.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver V;
    public ResultReceiver W;
}
