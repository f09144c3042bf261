// Camera library: an output surface handle that can be closed.
package processing;

public interface OutputHandle {
    void close();
}
