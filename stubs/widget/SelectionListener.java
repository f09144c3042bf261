// Stands in for a bundled widget library's state listener.
package widget;

public interface SelectionListener {
    void onStateChanged(int state);
}
