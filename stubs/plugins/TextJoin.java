// Stand-in for an obfuscated string-concatenation helper.
package plugins;

public final class TextJoin {
    public static String join(String a, String b) {
        return a + b;
    }
}
