// Stands in for the bundled media library's data source error with its reason code (2008 = file not found).
package datasource;

import java.io.IOException;

public class SourceException extends IOException {
    public final int reason;

    public SourceException(int reason) {
        this.reason = reason;
    }
}
