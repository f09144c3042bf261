// Media3 MediaCodecAudioRenderer: only its audio event dispatcher (j1).
package k1;

public class J_2 {
    public final W2.C_2 j1;

    public J_2(W2.C_2 eventDispatcher) {
        this.j1 = eventDispatcher;
    }
}
