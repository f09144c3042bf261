// Stands in for the bundled media library's "cleartext HTTP not permitted" error.
package datasource;

import java.io.IOException;

public class CleartextBlockedException extends IOException {
}
