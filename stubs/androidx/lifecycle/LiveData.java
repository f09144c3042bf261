// androidx.lifecycle LiveData (lifecycle-livedata-core, not served): its value and observers.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveData {
    public Object value;
    public final List<Object> observers = new CopyOnWriteArrayList<>();

    public Object getValue() {
        return value;
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }
}
