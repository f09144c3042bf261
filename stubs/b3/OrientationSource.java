// native device orientation: an orientation source that starts (b) and stops (c) reporting.
package b3;

public interface OrientationSource {
    void b();

    void c();
}
