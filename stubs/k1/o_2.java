// Media3 audio event dispatch task; kind 1 delivers an audio sink error to the listener.
package k1;

public class o_2 implements Runnable {
    public final W2.C_2 dispatcher;
    public final Object value;
    public final int kind;

    public o_2(W2.C_2 dispatcher, Object value, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1)
            dispatcher.z.onAudioSinkError((Exception) value);
    }
}
