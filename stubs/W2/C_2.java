// Media3 AudioRendererEventListener.EventDispatcher: its handler (y) and listener (z).
package W2;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public class C_2 {
    public final Object y;
    public final AudioRendererEventListener z;

    public C_2(Handler handler, AudioRendererEventListener listener) {
        this.y = handler;
        this.z = listener;
    }
}
