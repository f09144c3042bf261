// Stand-in for the camera plugin's Flutter API base: keeps the messenger its channels use.
package instances;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterApiBase {
    public final BinaryMessenger messenger;

    public FlutterApiBase(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
