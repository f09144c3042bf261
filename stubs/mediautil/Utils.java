// Stands in for the bundled media library's utilities: device info and the xs:dateTime parser, both media3's.
package mediautil;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;

public final class Utils {
    public static final String DEVICE_INFO = Util.DEVICE_DEBUG_INFO;

    // Milliseconds since the epoch.
    public static long parseDateTime(String value) throws parsing.MalformedDataException {
        try {
            return Util.parseXsDateTime(value);
        } catch (ParserException e) {
            throw new parsing.MalformedDataException(e.getMessage(), e);
        }
    }
}
