// Stands in for the bundled media library's text cue builder.
package cuetext;

import android.text.Layout;

public class CueBuilder {
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public float line = -3.4028235E38f;
    public float position = -3.4028235E38f;
    public float size = 1.0f;

    public TextCue build() {
        return new TextCue(text, textAlignment, line, position, size);
    }
}
