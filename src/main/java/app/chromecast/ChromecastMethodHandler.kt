/*
 * Dispatches Cast control method calls by the caseIndex fixed at construction, so each instance
 * serves one method: opening expanded controls, requesting state, selecting a route, reading
 * position, disconnecting, discovery, queueing, seeking, pausing or playing. Nearly every branch
 * runs its work inside runCatching and replies through result with a one-element list on success,
 * or with the three-element list from listHandler on failure. Route selection instead reports
 * through a ResultCallback, which is handed to a delayed Callback once the route is selected.
 */
package app.chromecast

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.cast.MediaSeekOptions
import io.flutter.plugin.common.BasicMessageChannel
import plugins.chromecast.CastItem
import plugins.chromecast.ExpandedControlsActivity
import tasks.Callback

class ChromecastMethodHandler(val plugin: ChromecastPlugin, val caseIndex: Int) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(arguments: Any?, result: BasicMessageChannel.Reply<Any?>) {
    when (caseIndex) {
      0 -> {
        val routeInt = (arguments as List<*>)[0] as Long
        val result_ = kotlin.runCatching {
          val castControllerIntent = Intent(plugin.context, ExpandedControlsActivity::class.java)
          plugin.activity.startActivity(castControllerIntent)
        }
        // Success replies are a list holding null because this call returns no value.
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      1 -> {
        val result_ = kotlin.runCatching {
          plugin.requestState()
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      2 -> {
        val routeId = (arguments as List<*>)[0] as String
        val internalResult = ResultCallback(result, 0)

        Log.d("ChromecastPlugin", "DEVICE SELECTED sessionManager is " + plugin.sessionManager)

        // Tells the event listener, if one is attached, that a connection is in progress before
        // any session work starts.
        plugin.eventSink?.success(mapOf(
          "session" to mapOf(
            "connecting" to true
          )
        ))

        // Any existing session is ended first so the new route starts its own; false is passed
        // here, unlike the true used by the disconnect branch.
        if (plugin.sessionManager.currentSession != null) {
          plugin.sessionManager.endCurrentSession(false)
        }

        // An unknown routeId fails the call at once and returns without selecting anything.
        val route = plugin.mediaRouter.routes.firstOrNull { it.id == routeId }
        if (route == null) {
          Log.e("ChromecastPlugin", "Route can't be found")
          internalResult(Result.failure(Throwable("Route can't be found")))
          return
        }

        Log.d("ChromecastPlugin", "Selecting route ${route.id}")

        try {
          route.select()
          // The follow-up Callback runs on the main thread 2000 ms after selection, and it is
          // handed internalResult.
          Handler(Looper.getMainLooper()).postDelayed(Callback(plugin, 14, internalResult), 2000)
        } catch (ex: Exception) {
          Log.e("ChromecastPlugin", "Failed to select route", ex)
          internalResult(Result.failure(ex))
        }

      }
      3 -> {
        val result_ = kotlin.runCatching {
          // Stream position is in milliseconds and is converted to seconds, e.g. 90500 becomes
          // 90.5; with no session, media client or status it is 0, giving 0.0.
          val position = plugin.sessionManager.currentCastSession?.remoteMediaClient?.mediaStatus?.streamPosition ?: 0
          position / 1000.0
        }
        result.reply(if (result_.isSuccess) listOf(result_.getOrNull()) else result_.listHandler())
      }
      4 -> {
        val result_ = kotlin.runCatching {
          plugin.sessionManager.endCurrentSession(true)
          // Replies true once the session has been ended.
          true
        }
        result.reply(if (result_.isSuccess) listOf(result_.getOrNull()) else result_.listHandler())
      }
      5 -> {
        val result_ = kotlin.runCatching {
          plugin.startDiscovery()
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      6 -> {
        val result_ = kotlin.runCatching {
          // Stops discovery by detaching the discovery callback from the media router.
          plugin.mediaRouter.removeCallback(plugin.discoveryCallback)
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      7 -> {
        val args = arguments as List<*>
        val items = args[0] as List<CastItem>
        val index = args[1] as Long
        val position = args[2] as Long
        val settings = args[3] as String?
        val contentSuccessCallback = args[4] as ContentSuccessCallback?
        val result_ = kotlin.runCatching {
          plugin.setQueue(items, index, position, settings, contentSuccessCallback)
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      8 -> {
        // The incoming position is in seconds and is multiplied by 1000, so 12 becomes 12000 ms.
        val position = (arguments as List<*>)[0] as Long
        val result_ = kotlin.runCatching {
          val gcPosition = MediaSeekOptions(MediaSeekOptions.RESUME_STATE_PLAY, position * 1000, false)
          // With no active session the ?. chain skips the seek, and the call still replies
          // success.
          plugin.sessionManager.currentCastSession?.remoteMediaClient?.seek(gcPosition)
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      9 -> {
        val result_ = kotlin.runCatching {
          plugin.sessionManager.currentCastSession?.remoteMediaClient?.pause()
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
      else -> {
        // Every caseIndex outside 0 to 9 resumes playback.
        val result_ = kotlin.runCatching {
          plugin.sessionManager.currentCastSession?.remoteMediaClient?.play()
        }
        result.reply(if (result_.isSuccess) listOf(null) else result_.listHandler())
      }
    }
  }
}

// Builds the error reply: exception class name, message and cause with stack trace.
private fun Result<*>.listHandler(): List<Any?> {
  // Only reached from failure branches, so the exception is always present.
  val e = exceptionOrNull()!!
  return listOf(
    e.javaClass.simpleName,
    e.toString(),
    "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
  )
}
