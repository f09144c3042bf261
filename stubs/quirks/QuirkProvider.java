// Stand-in for the camera library's Quirks: a list of quirk objects looked up by class.
package quirks;

import java.util.ArrayList;
import java.util.List;

public class QuirkProvider {
    public final List<Object> quirks;

    public QuirkProvider(List<Object> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) return type.cast(quirk);
        }
        return null;
    }
}
