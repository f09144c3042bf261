// Flutter BinaryReply as the engine's channels name it: the same reply as L6.BinaryReply.
package messenger;

public interface RawReply extends L6.BinaryReply {
}
