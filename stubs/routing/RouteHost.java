// Stand-in for the media router's route controller: the provider-side handle that sends route updates.
package routing;

public class RouteHost {
}
