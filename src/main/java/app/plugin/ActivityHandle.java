/*
 * Holds an activity and its result handler, with a pending-call slot that starts out null until
 * assigned.
 */
package app.plugin;

import A6.t_2;

import android.app.Activity;

public final class ActivityHandle {
    public final Activity activity;
    public final t_2 resultHandler;
    public P2.j pendingCall;

    public ActivityHandle(Activity activity, I1.a_2 listener, t_2 resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
    }
}
