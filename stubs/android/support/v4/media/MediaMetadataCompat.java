// Stands in for the bundled media support library's metadata: a bundle, and the value type of each known key
// (0 long, 1 text, 2 bitmap, 3 rating).
package android.support.v4.media;

import android.os.Bundle;

public class MediaMetadataCompat {
    public static final collection.KeyedMap<String, Integer> METADATA_KEYS_TYPE = new collection.KeyedMap<>();

    static {
        for (String key : new String[] {"TITLE", "ARTIST", "ALBUM", "DISPLAY_TITLE", "MEDIA_ID", "MEDIA_URI"}) {
            METADATA_KEYS_TYPE.put("android.media.metadata." + key, 1);
        }
        METADATA_KEYS_TYPE.put("android.media.metadata.DURATION", 0);
        METADATA_KEYS_TYPE.put("android.media.metadata.TRACK_NUMBER", 0);
        METADATA_KEYS_TYPE.put("android.media.metadata.ART", 2);
        METADATA_KEYS_TYPE.put("android.media.metadata.RATING", 3);
    }

    public final Bundle mBundle;

    public MediaMetadataCompat(Bundle bundle) {
        this.mBundle = new Bundle(bundle);
    }
}
