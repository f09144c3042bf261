// Stands in for the bundled DASH library's manifest period: its start time.
package dashmanifest;

public class Period {
    public final long startMs;

    public Period(long startMs) {
        this.startMs = startMs;
    }
}
