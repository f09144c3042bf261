// Stand-in for the camera plugin's Flutter API base: keeps the messenger its channels use.
package instances;

import channels.MessengerLink;

public class FlutterApiBase {
    public final MessengerLink messenger;

    public FlutterApiBase(MessengerLink messenger) {
        this.messenger = messenger;
    }
}
