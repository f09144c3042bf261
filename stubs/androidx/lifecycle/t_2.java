// androidx.lifecycle LifecycleOwner as the bundled (obfuscated) lifecycle library names it: what owns a lifecycle.
package androidx.lifecycle;

public interface t_2 {
}
