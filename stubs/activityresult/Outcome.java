// Stands in for the activity library's activity result: the result code and the returned intent.
package activityresult;

import android.content.Intent;

public class Outcome {
    public final int resultCode;
    public final Intent data;

    public Outcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
