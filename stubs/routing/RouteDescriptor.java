// Stand-in for the media router's route descriptor: a route's id as a provider publishes it.
package routing;

public class RouteDescriptor {
    private final String id;

    public RouteDescriptor(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
