// Stand-in for a holder of the current activity.
package screens;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;
}
