// Stand-in for the camera library's input buffer provider (an encoder's buffers).
package buffers;

public interface BufferSource {
}
