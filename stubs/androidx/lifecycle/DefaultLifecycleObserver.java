// androidx.lifecycle DefaultLifecycleObserver as the bundled (obfuscated) lifecycle library names it: told when its owner resumes.
package androidx.lifecycle;

public interface DefaultLifecycleObserver {
  default void onResume(t_2 owner) {}
}
