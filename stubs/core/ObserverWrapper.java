// Camera library: wraps an observer for LiveData; an inactive wrapper drops updates.
package core;

import java.util.concurrent.atomic.AtomicBoolean;

public class ObserverWrapper {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final ResultObserver observer;

    public ObserverWrapper(ResultObserver observer) {
        this.observer = observer;
    }
}
