// androidx MediaRouteSelector: the control categories a route must offer (also kept in the extras bundle).
package y2;

import android.os.Bundle;
import java.util.List;

public class t_2 {
  public final Bundle bundle;
  public final List<String> controlCategories;

  public t_2(Bundle bundle, List<String> controlCategories) {
    this.bundle = bundle;
    this.controlCategories = controlCategories;
  }

  public boolean matchesRoute(A_2.RouteInfo route) {
    for (String category : controlCategories) {
      if (route.controlCategories.contains(category)) return true;
    }
    return false;
  }
}
