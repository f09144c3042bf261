// Flutter ActivityPluginBinding: what an ActivityAware plugin is handed (n.e1_2 holds the activity and lifecycle).
package I6;

public interface b_2 extends embedding.ActivityBinding {
}
