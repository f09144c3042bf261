// Camera library: an observable that holds its latest update.
package core;

public class ValueSource {
    public ValueUpdate holder;

    public ValueSource(ValueUpdate holder) {
        this.holder = holder;
    }
}
