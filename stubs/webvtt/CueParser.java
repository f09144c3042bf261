// Stands in for the bundled WebVTT cue parser: cue settings (line, position, size) and cue text without tags.
package webvtt;

import android.util.Log;

import java.util.List;
import java.util.regex.Pattern;

public final class CueParser {
    public static final Pattern CUE_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    public static void parseSettings(String settings, CueInfoBuilder info) {
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            if (colon == -1) {
                continue;
            }
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1).split(",")[0];
            try {
                if (name.equals("line")) {
                    info.line = value.endsWith("%") ? percent(value) : Float.parseFloat(value);
                } else if (name.equals("position")) {
                    info.position = percent(value);
                } else if (name.equals("size")) {
                    info.size = percent(value);
                }
            } catch (NumberFormatException e) {
                Log.w("WebvttCueParser", "Skipping bad cue setting: " + setting);
            }
        }
    }

    /**
     * Drops every tag and ignores id and styles, unlike the library parser, which turns tags such
     * as b, i and u into styled spans.
     */
    public static CharSequence parseText(String id, String markup, List styles) {
        return markup.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    private static float percent(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException(value);
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
    }
}
