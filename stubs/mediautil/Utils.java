// Stands in for the bundled media library's utilities: device info and the xs:dateTime parser.
package mediautil;

import android.os.Build;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

public final class Utils {
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    // Milliseconds since the epoch; a time without an offset is taken as UTC.
    public static long parseDateTime(String value) throws parsing.MalformedDataException {
        try {
            return OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(value).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException e2) {
                throw new parsing.MalformedDataException("Invalid date/time format: " + value, e2);
            }
        }
    }
}
