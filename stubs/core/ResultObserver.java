// Camera library: observer of an observable's values and errors.
package core;

public interface ResultObserver {
    void onValue(Object value);

    void onError(Throwable error);
}
