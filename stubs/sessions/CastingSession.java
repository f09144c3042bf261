// Stand-in for the Cast SDK's CastSession under the expanded controls' name; framework CastSession implements it.
package sessions;

public interface CastingSession extends BaseSession {
}
