// Stand-in for the camera library's audio source state: its stream, the silent stream used while a start is retried,
// the buffer provider, mute and amplitude reporting.
package audio;

import buffers.BufferSource;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPipeline {
    public final StreamReader stream;
    public final SilentStream silentStream = new SilentStream();
    public BufferSource bufferProvider;
    public boolean started;
    public boolean retrying;
    public long retryStartTime;
    public long retryInterval;
    public boolean muted;
    public byte[] zeroBytes;
    public Executor callbackExecutor;
    public Callback callback;
    public long lastAmplitudeTime;
    public int encoding = 2;
    public double amplitude;
    public int bufferRequests;

    public AudioPipeline(StreamReader stream) {
        this.stream = stream;
    }

    public void requestNextBuffer() {
        bufferRequests++;
    }

    public interface Callback {
        void onAmplitude(double amplitude);

        void onError(Throwable error);
    }

    /** Reads silence (zeros) stamped with the current time. */
    public static final class SilentStream implements StreamReader {
        public final AtomicBoolean inUse = new AtomicBoolean();
        public boolean resumed;

        public void resume() {
            resumed = true;
        }

        @Override
        public void start() {
        }

        @Override
        public Result read(ByteBuffer buffer) {
            int size = buffer.remaining();
            int position = buffer.position();
            buffer.put(new byte[size]).position(position);
            return new Result(size, System.nanoTime());
        }
    }
}
