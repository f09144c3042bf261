/*
 * Runs on the main thread after a route was selected (kind 14): logs the session state and
 * replies success to the selectRoute call.
 */
package tasks

import app.chromecast.ChromecastPlugin
import app.chromecast.ResultCallback

class Callback(val plugin: ChromecastPlugin, val kind: Int, val result: ResultCallback) : Runnable {
  override fun run() {
    ChromecastPlugin.logSessionState(plugin)
    result(Result.success(Unit))
  }
}
