// Stands in for a bundled widget library's position listener.
package widget;

public interface PositionListener {
    void onPositionChanged(int index);
}
