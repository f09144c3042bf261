// Stand-in for the media router's dynamic group route info: a route whose member routes can change.
package routing;

import java.util.Collection;

public class ActiveRouteState extends RouteState {
    public ActiveRouteState(RouteConfig config, String id, String key) {
        super(config, id, key);
    }

    public void updateList(Collection routes) {
        controls.clear();
        controls.addAll(routes);
    }
}
