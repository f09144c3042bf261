// Permission request callback: finish answers through reply (null when granted, else [code, description]); status queries fill response.
package permissions;

import java.util.Arrays;
import java.util.HashMap;

public class PermissionCallback {
    public final HashMap<String, Object> response = new HashMap<>();
    public final Object reply;

    public PermissionCallback(Object reply) {
        this.reply = reply;
    }

    public void finish(String errorCode, String description) {
        ((replies.Reply) reply).send(errorCode == null ? null : Arrays.asList(errorCode, description));
    }
}
