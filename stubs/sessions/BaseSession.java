// Stand-in for the Cast SDK's Session under the expanded controls' name; v3.g_2 implements it.
package sessions;

public interface BaseSession {
}
