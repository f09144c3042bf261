// Stand-in for the media router's provider info: the provider a route belongs to.
package routing;

public class RouteConfig {
    public final String name;

    public RouteConfig(String name) {
        this.name = name;
    }
}
