// JSON object built from a map (org.json JSONObject under the bundled name); toString gives the JSON text.
package S7;

import java.util.Map;

public class c_2 extends org.json.JSONObject {
  public c_2(Map map) {
    super(map);
  }
}
