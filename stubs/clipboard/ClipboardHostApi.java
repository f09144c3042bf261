// Stand-in for the clipboard plugin's host API type.
package clipboard;

public interface ClipboardHostApi {
}
