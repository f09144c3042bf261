// Flutter EventChannel.EventSink: sends events of one stream to the Dart side.
package L6;

public interface g_2 {
  void success(Object event);

  void error(String errorCode, String errorMessage, Object errorDetails);

  void endOfStream();
}
