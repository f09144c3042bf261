// androidx.lifecycle Lifecycle as the bundled (obfuscated) lifecycle library names it: a(observer) adds, b(observer) removes;
// the host calls resume(owner) when its activity resumes.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class o_2 {
  public final List<DefaultLifecycleObserver> observers = new CopyOnWriteArrayList<>();

  public void a(DefaultLifecycleObserver observer) {
    observers.add(observer);
  }

  public void b(DefaultLifecycleObserver observer) {
    observers.remove(observer);
  }

  public void resume(t_2 owner) {
    for (DefaultLifecycleObserver observer : observers) observer.onResume(owner);
  }
}
