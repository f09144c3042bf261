/*
 * The activity-aware side of this bridge: it keeps the Flutter activity binding in its
 * ChannelHandler while an activity is attached, and getBinding reads it back from there.
 */
package plugin.bridge

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class BridgePlugin : ActivityAware {
    @JvmField
    val state = ChannelHandler(24, null, this, false)

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        state.target = binding
    }

    override fun onDetachedFromActivityForConfigChanges() {
        state.target = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        state.target = binding
    }

    override fun onDetachedFromActivity() {
        state.target = null
    }
}
