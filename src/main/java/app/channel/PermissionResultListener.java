/*
 * Turns permission-request results into callback replies. Kind 0 handles a camera request with
 * optional audio and answers only once. Kind 1 handles a pending status query and answers with an
 * authorizationStatus map.
 */
package app.channel;

import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

public final class PermissionResultListener implements PluginRegistry.RequestPermissionsResultListener
{
    public final int kind;
    /**
     * Kind 0 sets this to true after its first answer. Kind 1 answers only while it is true and
     * clears it afterwards.
     */
    public boolean pending;
    /**
     * Kind 1 leaves this null until it is assigned, and it must be set before kind 1 can answer.
     */
    public Object callback;

    public PermissionResultListener(permissions.PermissionCallback callback) {
        kind = 0;
        pending = false;
        this.callback = callback;
    }

    public PermissionResultListener() {
        kind = 1;
    }

    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (kind) {
            case 0:
                // Camera (and optional audio) permission request.
                if (!pending && requestCode == 9796) {
                    pending = true;
                    permissions.PermissionCallback permissionCallback = (permissions.PermissionCallback) callback;
                    // A grant result of 0 means granted. An empty result array or a denied first
                    // entry means the camera was refused.
                    if (grantResults.length == 0 || grantResults[0] != 0) {
                        permissionCallback.finish("CameraAccessDenied", "Camera access permission was denied.");
                    } else if (grantResults.length <= 1 || grantResults[1] == 0) {
                        permissionCallback.finish(null, null);
                    } else {
                        permissionCallback.finish("AudioAccessDenied", "Audio access permission was denied.");
                    }
                    return true;
                }
                return false;
            default:
                // Ignores codes other than 240, and any result that arrives while no request is
                // pending.
                if (!pending || requestCode != 240) {
                    return false;
                }
                permissions.PermissionCallback resultCallback = (permissions.PermissionCallback)callback;
                if (resultCallback == null) {
                    return false;
                }
                pending = false;
                HashMap map =  (HashMap) resultCallback.response;
                // Status 1 means the first permission was granted, and status 0 covers denial or
                // an empty result array.
                map.put("authorizationStatus", (grantResults.length <= 0 || grantResults[0] != 0) ? (Integer) 0 : (Integer) 1);
                ((replies.Reply) resultCallback.reply).send(map);
                return true;
        }
    }
}
