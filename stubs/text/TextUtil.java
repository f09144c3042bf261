// Stand-in for obfuscated string and map helpers.
package text;

import java.util.Map;

/**
 * Two-key int map puts and plain string concatenation.
 */
public final class TextUtil {
    public static void putIntPair(int first, Map<String, Object> map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }
}
