// Stand-in for the messaging library's RPC reply check: an "error" entry fails the task, else the Bundle is the result.
package messaging;

import android.os.Bundle;

import java.io.IOException;

import tasks.TaskHandle;

public final class ResultUnwrapper implements TaskHandle.SuccessContinuation {
    public static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

    @Override
    public TaskHandle then(Object result) {
        Bundle bundle = (Bundle) result;
        if (bundle != null && bundle.containsKey("error")) {
            return TaskHandle.forException(new IOException(bundle.getString("error")));
        }
        return TaskHandle.forResult(bundle);
    }
}
