/*
 * Serves one host-side message kind per instance, chosen by index, for the HLS downloader plugin.
 * Arguments arrive as a list. Branches 0 to 5 call the plugin or read the download manager inside
 * try, then reply at once through result. The reply is either a one-element list holding the value
 * (null for plain commands) or a three-element error list. Branch 6 and the default branch build a
 * media item and hand result on, so their reply is sent later rather than here.
 */
package app.drm.widevine

import android.net.Uri
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.DownloadHelper

import app.chromecast.ResultCallback
import io.flutter.plugin.common.BasicMessageChannel

/**
 * index is fixed at construction, so each instance answers only the branch it was built for, and
 * any value above 6 lands in the default branch.
 */
internal class HlsMethodHandler(
    private val plugin: HlsDownloaderPlugin,
    private val index: Int
) : BasicMessageChannel.MessageHandler<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(call: Any?, result: BasicMessageChannel.Reply<Any?>) {
        when (index) {
            0 -> {
                // The cast runs before try, so an argument of the wrong type throws out of e
                // instead of being returned as the error list.
                val request = (call as List<Any?>)[0] as HlsDownloadRequest
                val wrapped: List<Any?> = try {
                    plugin.startDownload(request)
                    listOf(null)
                } catch (e: Throwable) {
                    // Error replies are always three strings: the class simple name, toString, and
                    // the cause plus full stack trace. The same shape repeats in every synchronous
                    // branch.
                    listOf(
                        e.javaClass.simpleName,
                        e.toString(),
                        "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                    )
                }
                result.reply(wrapped)
            }

            1 -> {
                val id = (call as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    // An exception from starting either the stop-reason intent or the removal
                    // intent that stopDownload sends afterwards ends up in the error list here.
                    plugin.stopDownload(id)
                    listOf(null)
                } catch (e: Throwable) {
                    listOf(
                        e.javaClass.simpleName,
                        e.toString(),
                        "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                    )
                }
                result.reply(wrapped)
            }

            2 -> {
                val id = (call as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    plugin.removeDownload(id)
                    listOf(null)
                } catch (e: Throwable) {
                    listOf(
                        e.javaClass.simpleName,
                        e.toString(),
                        "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                    )
                }
                result.reply(wrapped)
            }

            // Takes no arguments, so call is never read.
            3 -> {
                val wrapped: List<Any?> = try {
                    // resumeDownloads catches every Exception itself, so this branch replies with
                    // the error list only for throwables outside Exception.
                    plugin.resumeDownloads()
                    listOf(null)
                } catch (e: Throwable) {
                    listOf(
                        e.javaClass.simpleName,
                        e.toString(),
                        "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                    )
                }
                result.reply(wrapped)
            }

            4 -> {
                val wifiOnly = (call as List<Any?>)[0] as Boolean
                val wrapped: List<Any?> = try {
                    plugin.setRequirements(wifiOnly)
                    listOf(null)
                } catch (e: Throwable) {
                    listOf(
                        e.javaClass.simpleName,
                        e.toString(),
                        "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                    )
                }
                result.reply(wrapped)
            }

            5 -> {
                val contentId = (call as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    val downloadManager = DrmLicenseManager.instance.getDownloadManager(plugin.context)
                    var key: String? = null
                    // A missing manager or a null result for contentId both leave key null, so the
                    // reply is [null] rather than an error.
                    if (downloadManager != null) {
                        val download = downloadManager.downloadIndex.getDownload(contentId)
                        if (download != null) {
                            // downloadKey builds the reply string from download.request; for example, a
                            // URI with stream keys becomes uri#k1;k2.
                            key = HlsDownloaderPlugin.downloadKey(download.request)
                        }
                    }
                    listOf(key)
                } catch (e: Throwable) {
                    listOf(
                        e.javaClass.simpleName,
                        e.toString(),
                        "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                    )
                }
                result.reply(wrapped)
            }

            6 -> {
                val url = (call as List<Any?>)[0] as String
                // No reply is sent in this branch; result is wrapped in callback and passed into
                // the object built on the lines below.
                val callback = ResultCallback(result, 2)
                val mediaItem = MediaItem.fromUri(url)
                // Fails when the plugin has not been attached to an engine.
                plugin.context
                DownloadHelper.forMediaItem(plugin.context, mediaItem, null, DefaultHttpDataSource.Factory())
                    .prepare(HelperCallback(plugin, mediaItem, callback))
            }

            else -> {
                val cellId = (call as List<Any>)[0] as String
                val videoLink = call[1] as String
                val drm = call[2] as HlsDrmOptions

                // result is wrapped the same way as in branch 6, and every path below reports
                // through callback instead of calling result.i.
                val callback = ResultCallback(result, 1)
                val drmKey = drm.widevineLicenseUrl
                // Without a Widevine license URL, callback receives success(null) immediately and
                // no media item is built.
                if (drmKey == null) {
                    callback.invoke(Result.success(null))
                } else {
                    // Unlike startDownload, no DRM configuration is set on the media item; the
                    // license URL reaches the later work only as drmKey, passed on with cellId.
                    val mediaItem = MediaItem.Builder().setUri(Uri.parse(videoLink)).build()
                    // Unlike branch 6, this call passes a renderers factory built from
                    // plugin.context instead of null.
                    DownloadHelper.forMediaItem(plugin.context, mediaItem, DefaultRenderersFactory(plugin.context), DefaultHttpDataSource.Factory())
                        .prepare(HelperCallback(plugin, drmKey, callback, cellId))
                }
            }
        }
    }
}
