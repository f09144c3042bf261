// Library consumer of one value.
package function;

public interface Consumer {
    void accept(Object value);
}
