// Stand-in for the media router's route info: a route of a provider, its descriptor and member routes.
package routing;

import java.util.ArrayList;
import java.util.List;

public class RouteState {
    public final RouteConfig config;
    public final String id;
    public final String key;
    public RouteDescriptor descriptor;
    public final List controls = new ArrayList();

    public RouteState(RouteConfig config, String id, String key) {
        this.config = config;
        this.id = id;
        this.key = key;
    }

    public void bindDescriptor(RouteDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The dynamic group state of this route, or null when it is not a group. */
    public ActiveRouteState session() {
        return this instanceof ActiveRouteState ? (ActiveRouteState) this : null;
    }
}
