/*
 * Replies to a host API call that finishes later: a successful Result becomes a one-element list
 * (null for Unit), a failure the three-element error list.
 */
package app.chromecast

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

class ResultCallback(val result: BasicMessageChannel.Reply<Any?>, val kind: Int) : (Result<Any?>) -> Unit {
  override fun invoke(value: Result<Any?>) {
    val error = value.exceptionOrNull()
    if (error == null) {
      val data = value.getOrNull()
      result.reply(listOf(if (data is Unit) null else data))
    } else {
      result.reply(listOf(
        error.javaClass.simpleName,
        error.toString(),
        "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
      ))
    }
  }
}
