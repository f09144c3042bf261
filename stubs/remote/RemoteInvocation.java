// Stand-in for the Play services remote call interface: runs a call on a client and completes a task source.
package remote;

public interface RemoteInvocation {
    void accept(Object client, Object completion);
}
