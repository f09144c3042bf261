// Stands in for a bundled library's string concatenation helper.
package video;

public final class Strings {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
