// Stand-in for the Cast SDK's SessionManager under the cast UI's name; v3.h_2 extends it.
package framework;

public abstract class SessionManager {
    public abstract void a(v3.i listener, Class<?> sessionClass);

    public abstract CastSession getCurrentSession();

    public void addSessionManagerListener(SessionManagerListener listener, Class<?> sessionClass) {
        a(listener, sessionClass);
    }
}
