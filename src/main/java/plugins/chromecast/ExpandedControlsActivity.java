/*
 * Full-screen cast controls that the host API's showExpandedControls opens from the Flutter
 * activity.
 */
package plugins.chromecast;

import android.app.Activity;

public class ExpandedControlsActivity extends Activity {
}
