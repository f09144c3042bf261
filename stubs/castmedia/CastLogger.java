// Stand-in for the Cast SDK's logger: a tag and a formatter.
package castmedia;

import java.util.Locale;

public class CastLogger {
    public final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }
}
