// Flutter MessageCodec under the plugins' name: the engine's channels.PayloadCodec.
package L6;

public interface MessageCodec extends channels.PayloadCodec {
}
