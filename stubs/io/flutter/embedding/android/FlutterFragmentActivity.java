// Flutter host activity (a FlutterFragmentActivity) that the plugins receive through the activity binding.
package io.flutter.embedding.android;

public class FlutterFragmentActivity extends android.app.Activity {
}
