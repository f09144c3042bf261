// Flutter BasicMessageChannel under the plugins' name: the engine's messages.MessageChannel.
package L6;

public class BasicMessageChannel extends messages.MessageChannel {
  public interface Reply {
    void reply(Object reply);
  }

  public BasicMessageChannel(f_2 messenger, String name, MessageCodec codec, Object taskQueue) {
    super(messenger, name, codec, taskQueue);
  }
}
