// Stands in for the bundled media library's text cue: text, alignment and placement (fractions, -3.4028235E38f unset).
package cuetext;

import android.text.Layout;

public class TextCue {
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final float line;
    public final float position;
    public final float size;

    public TextCue(CharSequence text, Layout.Alignment textAlignment, float line, float position, float size) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.line = line;
        this.position = position;
        this.size = size;
    }
}
