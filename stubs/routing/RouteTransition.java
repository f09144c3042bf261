// Stand-in for the media router's transfer notifier: moves the selection to a new route when started.
package routing;

import java.util.List;

public class RouteTransition {
    public final RouteManager manager;
    public final ActiveRouteState toState;
    public final RouteHost toHost;
    public final List routes;
    public RouteAnimator animator;
    public boolean started;
    public boolean cancelled;

    public RouteTransition(RouteManager manager, ActiveRouteState toState, RouteHost toHost, int reason,
            boolean fromUser, RouteState fromState, List routes) {
        this.manager = manager;
        this.toState = toState;
        this.toHost = toHost;
        this.routes = routes;
    }

    /**
     * Swaps the selected route and controller without sending the route callbacks the library's
     * notifier sends.
     */
    public void start() {
        if (cancelled || started) return;
        started = true;
        if (routes != null) toState.updateList(routes);
        manager.currentState = toState;
        manager.pendingHost = toHost;
    }
}
