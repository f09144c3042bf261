// Stand-in for an obfuscated string-building helper.
package camera2;

public final class BuilderText {
    public static String append3(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
