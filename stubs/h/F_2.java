// appcompat ToolbarActionBar: e is its decor toolbar wrapper, whose x is the window callback.
package h;

import android.view.Window;

public class F_2 {
    public final Decor e;

    public F_2(Window.Callback callback) {
        this.e = new Decor(callback);
    }

    public static class Decor {
        public final Window.Callback x;

        public Decor(Window.Callback callback) {
            this.x = callback;
        }
    }
}
