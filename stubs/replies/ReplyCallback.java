// Stand-in for a pigeon Flutter API reply callback: success, or the error the Dart side sent.
package replies;

public interface ReplyCallback {
    void success(Object result);

    void error(Throwable error);
}
