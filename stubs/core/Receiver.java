// Camera library: receives one value.
package core;

public interface Receiver {
    void receive(Object value);
}
