// androidx.core OnApplyWindowInsetsListener.
package z0;

import android.view.View;

public interface n_2 {
    p0_2 s(View view, p0_2 insets);
}
