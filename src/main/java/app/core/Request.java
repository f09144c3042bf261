/*
 * The request handed to Callback.onRequest and Observer.onRequest.
 */
package app.core;

public interface Request {
}
