// Stands in for the bundled DASH library's descriptor element: scheme id and value.
package descriptors;

public class Descriptor {
    public final String schemeId;
    public final String value;

    public Descriptor(String schemeId, String value) {
        this.schemeId = schemeId;
        this.value = value;
    }
}
