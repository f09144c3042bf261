// Stands in for the bundled DASH manifest's ranged URI: a byte range of a resource.
package dashmanifest;

public class UriRange {
    public final String uri;
    public final long start;
    public final long length;

    public UriRange(String uri, long start, long length) {
        this.uri = uri;
        this.start = start;
        this.length = length;
    }
}
