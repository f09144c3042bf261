// androidx.media AudioAttributesImpl: the wrapped platform attributes.
package androidx.media;

public interface AudioAttributesImpl {
    android.media.AudioAttributes getAudioAttributes();
}
