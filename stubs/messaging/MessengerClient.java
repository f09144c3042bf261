// Stand-in for the messaging library's client to the Play services messaging service (not on this machine):
// keeps each request and answers with the reply set on it.
package messaging;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import tasks.TaskHandle;

public class MessengerClient {
    public final List<Bundle> sent = new ArrayList<>();
    public Bundle reply = new Bundle();

    public TaskHandle send(Bundle request) {
        sent.add(request);
        return TaskHandle.forResult(reply);
    }
}
