// Camera library: one update of an observable, holding its value.
package core;

public class ValueUpdate {
    public final StateValue value;

    public ValueUpdate(StateValue value) {
        this.value = value;
    }
}
