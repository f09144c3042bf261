// Stands in for the bundled media library's parser error.
package parsing;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
