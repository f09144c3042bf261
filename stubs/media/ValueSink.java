// Media library: takes one value.
package media;

public interface ValueSink {
    void accept(Object value);
}
