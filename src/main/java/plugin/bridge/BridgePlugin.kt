/*
 * The activity-aware side of this bridge: it keeps the Flutter activity binding in its
 * ChannelHandler while an activity is attached, and getBinding reads it back from there.
 */
package plugin.bridge

import I6.a_2
import I6.b_2

class BridgePlugin : a_2 {
    @JvmField
    val state = ChannelHandler(24, null, this, false)

    override fun onAttachedToActivity(binding: b_2) {
        state.target = binding
    }

    override fun onDetachedFromActivityForConfigChanges() {
        state.target = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: b_2) {
        state.target = binding
    }

    override fun onDetachedFromActivity() {
        state.target = null
    }
}
