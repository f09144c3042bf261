// Stands in for the bundled sqlite plugin's operation result callback.
package database;

import java.io.Serializable;
import java.util.HashMap;

public interface QueryCallback {
    void sendEvent(Serializable event);

    void sendError(String message, HashMap details);
}
