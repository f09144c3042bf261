// Stand-in for the profile installer's write task; writing ART profiles is the device's, so it writes nothing.
package profile;

import android.content.Context;

public class ProfileTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
