// Multi-role callback (kind chosen by the caller); kind 29 takes a Flutter API reply that needs no further action and keeps it.
package callbacks;

public class IndexedCallback {
    public final int kind;
    public Object result;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    public void invoke(Object result) {
        this.result = result;
    }
}
