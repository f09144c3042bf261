// Stand-in for the cast library's logger: a tag and an optional prefix for formatted messages.
package logging;

public class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public String format(String message, Object... args) {
        String text = args.length == 0 ? message : String.format(message, args);
        return prefix == null || prefix.isEmpty() ? text : prefix + text;
    }
}
