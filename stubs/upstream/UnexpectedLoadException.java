// Stands in for the bundled media library's unexpected loader error.
package upstream;

import java.io.IOException;

public class UnexpectedLoadException extends IOException {
    public UnexpectedLoadException(Throwable cause) {
        super(cause);
    }
}
