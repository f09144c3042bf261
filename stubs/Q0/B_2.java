// Flutter host activity (a FlutterFragmentActivity) that the plugins receive through the activity binding.
package Q0;

public class B_2 extends android.app.Activity {
}
