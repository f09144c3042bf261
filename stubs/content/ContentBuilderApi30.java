// Stand-in for the core library's API 30 soft-keyboard controller bound to a view.
package content;

import android.view.View;

public class ContentBuilderApi30 {
    public final int kind;
    public View view;

    public ContentBuilderApi30(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}
