// androidx.core AccessibilityViewCommand: performs an accessibility action on a view.
package t1;

import android.view.View;

public interface k_2 {
    boolean c(View view);
}
