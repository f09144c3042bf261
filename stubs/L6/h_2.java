// Flutter EventChannel's event sink: success (also b), error and endOfStream go to the Dart side until the stream ends.
package L6;

public class h_2 implements g_2 {
  public final j channel;
  volatile boolean ended;

  public h_2(j channel) {
    this.channel = channel;
  }

  public void b(Object event) {
    success(event);
  }

  @Override
  public void success(Object event) {
    if (!ended) channel.messenger.send(channel.name, channel.codec.encodeSuccessEnvelope(event), null);
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    if (!ended) {
      channel.messenger.send(channel.name, channel.codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails), null);
    }
  }

  @Override
  public void endOfStream() {
    if (!ended) {
      ended = true;
      channel.messenger.send(channel.name, null, null);
    }
  }
}
