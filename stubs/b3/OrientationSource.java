// native device orientation: an orientation source that starts and stops reporting.
package b3;

public interface OrientationSource {
    void start();

    void stop();
}
