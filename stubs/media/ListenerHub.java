// Stand-in for the Cast SDK's remote media client listeners.
package media;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerHub {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
}
