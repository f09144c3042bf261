// The camera plugin's pigeon codec: the Flutter standard message codec (L6.n_2).
package channel;

public class MessageCodec extends L6.n_2 {
}
