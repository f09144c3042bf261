// javax.inject-style Provider used by the datatransport runtime.
package h3;

public interface b_2 {
    Object get();
}
