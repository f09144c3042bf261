// Stands in for the Kotlin runtime's non-null parameter check.
package nullchecks;

public final class ParamChecks {
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
