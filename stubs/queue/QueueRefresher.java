// Stand-in for the Cast SDK's media queue (its items live on the receiver): counts refetch requests.
package queue;

public class QueueRefresher {
    public int refetches;

    public void refetch() {
        refetches++;
    }
}
