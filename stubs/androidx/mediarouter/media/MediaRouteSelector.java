// androidx MediaRouteSelector: the control categories a route must offer (also kept in the extras bundle).
package androidx.mediarouter.media;

import android.os.Bundle;
import java.util.List;

public class MediaRouteSelector {
  public final Bundle bundle;
  public final List<String> controlCategories;

  public MediaRouteSelector(Bundle bundle, List<String> controlCategories) {
    this.bundle = bundle;
    this.controlCategories = controlCategories;
  }

  public boolean matchesRoute(MediaRouter.RouteInfo route) {
    for (String category : controlCategories) {
      if (route.controlCategories.contains(category)) return true;
    }
    return false;
  }
}
