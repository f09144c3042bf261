// Stands in for a bundled library's value supplier: hands out a value on request.
package suppliers;

public interface ValueSupplier {
    Object get();
}
