// Stands in for the bundled media library's consumer.
package mediautil;

public interface ResultConsumer<T> {
    void accept(T value);
}
