// Stand-in for the camera library's image capture builder: options by key, then build().
package camera;

import java.util.LinkedHashMap;
import java.util.Map;

public class StillCaptureBuilder {
    public final Options config = new Options();

    public StillCaptureBuilder(int captureMode) {
    }

    public StillCapture build() {
        return new StillCapture(config.values);
    }

    public static class Options {
        public final Map<Object, Object> values = new LinkedHashMap<>();

        public void insert(Object key, Object value) {
            values.put(key, value);
        }
    }
}
