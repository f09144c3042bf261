// Stands in for the bundled media library's default (system) clock.
package mediautil;

public class SystemTimeSource {
    public static final SystemTimeSource DEFAULT = new SystemTimeSource();
}
