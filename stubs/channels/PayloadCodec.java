// Flutter MessageCodec under the engine's other name: the same codec as L6.MessageCodec.
package channels;

public interface PayloadCodec extends L6.MessageCodec {
}
