// Stand-in for the Cast SDK's Session under the expanded controls' name; framework Session implements it.
package sessions;

public interface BaseSession {
}
