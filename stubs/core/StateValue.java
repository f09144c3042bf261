// Stand-in for a camera state value carried by LiveData updates.
package core;

public class StateValue {
}
