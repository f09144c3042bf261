// Stands in for the Flutter method channel result.
package channels;

public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);
}
