// Stand-in for the Cast SDK's binder callback of one remote call: the connection and the task source it answers.
package castmedia;

import android.os.Binder;

import tasks.TaskSource;

public class CallbackStub extends Binder {
    public final CastConnection connection;
    public final TaskSource taskSource;
    public final int kind;

    public CallbackStub(CastConnection connection, TaskSource taskSource, int kind) {
        this.connection = connection;
        this.taskSource = taskSource;
        this.kind = kind;
    }
}
