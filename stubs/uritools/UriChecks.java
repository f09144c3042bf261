// Stands in for the bundled media library's null assertion.
package uritools;

public final class UriChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
