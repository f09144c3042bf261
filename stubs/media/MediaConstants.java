// Media library constants: the renderer log tag.
package media;

public final class MediaConstants {
    public static final String TAG = "MediaCodecRenderer";
}
