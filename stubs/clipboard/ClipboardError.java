// Stand-in for the clipboard plugin's pigeon error: code, message and details for the Dart side.
package clipboard;

public class ClipboardError extends Exception {
    public final String code;
    public final Object details;

    public ClipboardError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
