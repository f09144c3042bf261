// Stand-in for the camera library's audio stream (a device): start, then read PCM into a buffer.
package audio;

import java.nio.ByteBuffer;

public interface StreamReader {
    void start() throws StreamStartException;

    Result read(ByteBuffer buffer);

    final class Result {
        public final int size;
        public final long timestampNs;

        public Result(int size, long timestampNs) {
            this.size = size;
            this.timestampNs = timestampNs;
        }
    }
}
