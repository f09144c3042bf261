// Camera library: a capture's callback executor and its listener (y: the result sink, C: the output file).
package pipeline;

import java.util.concurrent.Executor;

public class CaptureCallbacks {
    public final Executor executor;
    public final com.google.android.gms.internal.auth.k_2 listener;

    public CaptureCallbacks(Executor executor, com.google.android.gms.internal.auth.k_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
