// Stands in for a bundled media library's track type provider.
package callbacks;

public interface StateListener {
    int getTrackType();
}
