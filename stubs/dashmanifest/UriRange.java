// Stands in for the bundled DASH manifest's ranged URI (a byte range of a resource; no member is called).
package dashmanifest;

public class UriRange {
}
