// androidx.activity.result ActivityResult: the result code (x) and the data intent (y).
package e;

import android.content.Intent;

public class a_2 {
    public final int x;
    public final Intent y;

    public a_2(int resultCode, Intent data) {
        this.x = resultCode;
        this.y = data;
    }
}
