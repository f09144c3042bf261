// Stand-in for the bundled LiveData (obfuscated androidx.lifecycle.C_2): d() reads its value, j() removes an observer.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class C_2 {
    public Object value;
    public final List<Object> observers = new CopyOnWriteArrayList<>();

    public Object d() {
        return value;
    }

    public void j(Object observer) {
        observers.remove(observer);
    }
}
