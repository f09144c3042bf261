// Stand-in for the Cast SDK's Session under the cast UI's name; v3.g_2 implements it.
package framework;

public interface Session {
    boolean isConnected();
}
