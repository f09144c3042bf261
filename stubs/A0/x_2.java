// Media3 MediaCodec buffer enqueuer interface: queues plain and secure input buffers and codec parameters.
package A0;

import android.os.Bundle;

public interface x_2 {
    void start();

    void g(int index, int size, long presentationTimeUs, int flags);

    void b(int index, androidx.media3.decoder.CryptoInfo info, long presentationTimeUs, int flags);

    void e(Bundle params);

    void k();

    void flush();

    void shutdown();
}
