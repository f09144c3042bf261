// Stands in for the bundled WebVTT parser's cue info builder: text and the placement its settings give.
package webvtt;

public class CueInfoBuilder {
    public CharSequence text;
    public float line = -3.4028235E38f;
    public float position = -3.4028235E38f;
    public float size = 1.0f;

    public cuetext.CueBuilder toBuilder() {
        cuetext.CueBuilder builder = new cuetext.CueBuilder();
        builder.text = text;
        builder.line = line;
        builder.position = position;
        builder.size = size;
        return builder;
    }
}
