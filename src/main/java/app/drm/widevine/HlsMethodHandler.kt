/*
 * Serves one host-side message kind per instance, chosen by index, for the HLS downloader plugin.
 * Arguments arrive as a list. Branches 0 to 5 call the plugin or read the download manager inside
 * try, then reply at once through result. The reply is either a one-element list holding the value
 * (null for plain commands) or a three-element error list. Branch 6 and the default branch build a
 * media item and hand result on, so their reply is sent later rather than here.
 */
package app.drm.widevine

import I4.z0_2

import Z0.A_2
import Z0.B_2
import Z0.C_2
import Z0.D_2
import Z0.E_2
import Z0.F_2
import Z0.I_2
import Z0.L_2
import Z0.x_2
import Z0.z

import android.net.Uri
import android.util.Log

import java.util.Collections

import k5.u_2

/**
 * index is fixed at construction, so each instance answers only the branch it was built for, and
 * any value above 6 lands in the default branch.
 */
internal class HlsMethodHandler(
    private val plugin: HlsDownloaderPlugin,
    private val index: Int
) : L6.b_2 {
    @Suppress("UNCHECKED_CAST")
    override fun e(call: Any?, result: com.google.android.gms.internal.auth.k_2) {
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
                result.i(wrapped)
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
                result.i(wrapped)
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
                result.i(wrapped)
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
                result.i(wrapped)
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
                result.i(wrapped)
            }

            5 -> {
                val contentId = (call as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    val downloadManager = DrmLicenseManager.instance.getDownloadManager(plugin.context)
                    var key: String? = null
                    // A missing manager or a null result for contentId both leave key null, so the
                    // reply is [null] rather than an error.
                    if (downloadManager != null) {
                        val download = downloadManager.b.d(contentId)
                        if (download != null) {
                            // downloadKey builds the reply string from download.a; for example, a
                            // URI with stream keys becomes uri#k1;k2.
                            key = HlsDownloaderPlugin.downloadKey(download.a)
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
                result.i(wrapped)
            }

            6 -> {
                val url = (call as List<Any?>)[0] as String
                // No reply is sent in this branch; result is wrapped in callback and passed into
                // the object built on the lines below.
                val callback = T7.e_2(result, 2)
                val mediaItem = I_2.c(url)
                // Fails when the plugin has not been attached to an engine.
                plugin.context
                v1.h_2.c(mediaItem, null, f1.p_2(0)).e(t3.k_2(15, plugin, mediaItem, callback))
            }

            else -> {
                val cellId = (call as List<Any>)[0] as String
                val videoLink = call[1] as String
                val drm = call[2] as HlsDrmOptions

                // result is wrapped the same way as in branch 6, and every path below reports
                // through callback instead of calling result.i.
                val callback = T7.e_2(result, 1)
                val drmKey = drm.widevineLicenseUrl
                // Without a Widevine license URL, callback receives success(null) immediately and
                // no media item is built.
                if (drmKey == null) {
                    callback.invoke(Result.success(null))
                } else {
                    val clippingBuilder = x_2()
                    // Unlike startDownload, no license URL is set on drmBuilder; it reaches the
                    // later work only as drmKey, passed to u_2 together with cellId.
                    val drmBuilder = A_2()
                    val streamKeys = Collections.emptyList<Nothing>()
                    val subtitleConfigurations = z0_2.E
                    val liveBuilder = C_2()
                    val requestMetadata = F_2.d
                    val uri = Uri.parse(videoLink)
                    F.p_2.z(drmBuilder.b == null || drmBuilder.a != null)
                    // localConfiguration is null only when uri is null.
                    val localConfiguration = if (uri != null) {
                        E_2(
                            uri, null, if (drmBuilder.a != null) B_2(drmBuilder) else null, null, streamKeys,
                            null, subtitleConfigurations, -9223372036854775807L
                        )
                    } else {
                        null
                    }
                    val mediaItem = I_2(
                        "", z(clippingBuilder), localConfiguration, D_2(liveBuilder), L_2.K, requestMetadata
                    )
                    // Unlike branch 6, this call passes i1.h_2 built from plugin.context as its
                    // second argument instead of null.
                    v1.h_2.c(mediaItem, i1.h_2(plugin.context), f1.p_2(0))
                        .e(u_2(plugin, drmKey, callback, cellId))
                }
            }
        }
    }
}
