// Stands in for the bundled DASH library's stale manifest error.
package mediasource;

import java.io.IOException;

public class StaleManifestException extends IOException {
}
