// Media3 decoder input buffer: only the platform crypto info of an encrypted sample.
package h1;

import android.media.MediaCodec;

public class b_2 {
    public final MediaCodec.CryptoInfo i = new MediaCodec.CryptoInfo();
}
