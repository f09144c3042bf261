// Stand-in for the media router's global router: the requested and selected routes and their controllers.
package routing;

public class RouteManager {
    /** Controller of the route being requested, and that route. */
    public RouteHost activeHost;
    public RouteState pendingState;
    /** Controller of the selected route, and that route. */
    public RouteHost pendingHost;
    public RouteState currentState;
    public RouteTransition transition;

    public String resolveKey(RouteConfig config, String routeId) {
        return config.name + ":" + routeId;
    }

    public void applyRoute(RouteState state, RouteDescriptor descriptor) {
        state.bindDescriptor(descriptor);
    }
}
