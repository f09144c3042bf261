/*
 * Bridges host calls to a background download service and pushes download status events back to
 * the host. onAttachedToEngine must run first: it sets context, creates the license manager and
 * registers the event channel. When a download manager exists, it also wires a tracker and
 * listeners to it. Remove, stop, resume and requirement changes become intents to
 * HlsDownloadService, while startDownload builds a media item and hands it to a helper.
 * resumeDownloads records in startBlocked when the system refuses a background service start, and
 * onResume of the observed activity lifecycle retries it.
 */
package app.drm.widevine

import android.app.BackgroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements

import downloads.DownloadTracker

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference

import io.flutter.plugin.common.EventChannel
import plugins.hls_downloader.HlsDownloadService

internal class HlsDownloaderPlugin : FlutterPlugin, HlsDownloaderApi, DefaultLifecycleObserver, ActivityAware {
    /**
     * Set only in onAttachedToEngine; every command reads it, so a call before attachment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * sendEvent drops events while this is null, and onDetachedFromEngine clears it.
     */
    @JvmField
    var eventSink: EventChannel.EventSink? = null
    /**
     * Assigned only when a download manager is available; onDetachedFromEngine reads it only then.
     */
    private lateinit var downloadTracker: DownloadTracker

    private var lifecycle: Lifecycle? = null
    /**
     * True after the system refused the last resume start. onResume retries while it stays true,
     * and a successful start clears it.
     */
    private var startBlocked: Boolean = false
    private lateinit var widevineLicenseManager: DrmLicenseManager
    private val noopListener = NoopDownloadListener()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        widevineLicenseManager = DrmLicenseManager

        Log.wtf(TAG, "Attached to engine")

        val messenger = binding.binaryMessenger

        EventChannel(messenger, "flutter.io/hls_downloader/events").setStreamHandler(app.plugin.PluginDelegate(2, this))
        HlsDownloaderApi.setUp(messenger, this)

        val downloadManager = DrmLicenseManager.instance.getDownloadManager(context)
        if (downloadManager != null) {
            downloadTracker = DownloadTracker(context, downloadManager)
            downloadTracker.listeners.add(DownloadStateUpdater(this))
        }
        if (downloadManager != null) {
            downloadManager.addListener(noopListener)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventSink = null
        if (::downloadTracker.isInitialized) {
            downloadTracker.downloadManager.removeListener(downloadTracker.downloadManagerListener)
            downloadTracker.downloadManager.removeListener(noopListener)
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val reference = binding.lifecycle as HiddenLifecycleReference
        lifecycle = reference.lifecycle
        lifecycle!!.addObserver(this)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // removeObserver(this) goes to the previous lifecycle, as in onDetachedFromActivity, before the new
        // lifecycle is stored and given addObserver(this).
        lifecycle?.removeObserver(this)
        val reference = binding.lifecycle as HiddenLifecycleReference
        lifecycle = reference.lifecycle
        lifecycle!!.addObserver(this)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // no-op
    }

    override fun onDetachedFromActivity() {
        lifecycle?.removeObserver(this)
    }

    fun removeDownload(id: String) {
        // Not wrapped in try, so a refused service start propagates to the caller, which the
        // method handler turns into its error list.
        context.startService(
            Intent(context, HlsDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                .putExtra("foreground", false)
                .putExtra("content_id", id)
        )
    }

    fun startDownload(request: HlsDownloadRequest) {
        val uri = Uri.parse(request.url)
        val licenseUrl = request.drmOptions?.widevineLicenseUrl
        val builder = MediaItem.Builder().setUri(uri)
        // Only requests with a Widevine license URL get a DRM configuration.
        if (licenseUrl != null) {
            // Fails when the license manager has not been created in onAttachedToEngine.
            widevineLicenseManager
            builder.setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(licenseUrl).build())
        }
        val mediaItem = builder.build()
        val helper = DownloadHelper.forMediaItem(context, mediaItem, DefaultRenderersFactory(context), DefaultHttpDataSource.Factory())
        // helper hands itself back, once prepared, to the callback built from this plugin and
        // request.
        helper.prepare(HelperCallback(this, request))
    }

    fun resumeDownloads() {
        try {
            context.startService(
                Intent(context, HlsDownloadService::class.java)
                    .setAction("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                    .putExtra("foreground", false)
            )
            // Reached only when startService returned, so a successful retry clears the blocked
            // flag.
            startBlocked = false
        } catch (e: Exception) {
            // Exceptions matching neither case are swallowed and leave startBlocked unchanged.
            when {
                // The SDK check comes first so that BackgroundServiceStartNotAllowedException is
                // only referenced on the API level that added it.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        e is BackgroundServiceStartNotAllowedException -> {
                    startBlocked = true
                }

                // On older devices a refused background start surfaces as IllegalStateException,
                // and the message check keeps other IllegalStateExceptions from setting the flag.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        e is IllegalStateException &&
                        e.message?.contains("background") == true -> {
                    startBlocked = true
                }
            }
        }
    }

    fun sendEvent(id: String, status: DownloadStatus, payload: Map<String, Any?>) {
        // Payload entries are added after status, so a payload key "status" replaces it. For
        // example, sendEvent("7", s, mapOf("progress" to 50)) emits {id=7,
        // payload={status=s.value, progress=50}}.
        eventSink?.success(
            mapOf(
                "id" to id,
                "payload" to mapOf("status" to status.value) + payload
            )
        )
    }

    fun setRequirements(wifiOnly: Boolean) {
        // wifiOnly picks 3, otherwise 1. The same requirements object goes to the service in the
        // intent and, when a manager exists, directly to that manager.
        val requirements = Requirements(if (wifiOnly) 3 else 1)
        context.startService(
            Intent(context, HlsDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.SET_REQUIREMENTS")
                .putExtra("foreground", false)
                .putExtra("requirements", requirements)
        )
        DrmLicenseManager.instance.getDownloadManager(context)?.setRequirements(requirements)
    }

    fun stopDownload(id: String) {
        context.startService(
            Intent(context, HlsDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON")
                .putExtra("foreground", false)
                .putExtra("content_id", id)
                .putExtra("stop_reason", 1)
        )
        // After the stop-reason intent, a removal intent is sent for the same id, so both reach
        // the service in that order.
        removeDownload(id)
    }

    companion object {
        private const val TAG = "HlsDownloader"

        // The request URI, followed by its stream keys joined with ';' when there are any.
        @JvmStatic
        fun downloadKey(request: DownloadRequest): String {
            val uri = request.uri
            if (request.streamKeys.isNotEmpty()) {
                // Example: uri a/b with two stream keys mapped to t1 and t2 gives a/b#t1;t2, and
                // with no keys the result is just a/b.
                return uri.toString() + "#" + request.streamKeys.joinToString(";")
            }
            return uri.toString()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        when {
            // Retries only when an earlier resume was refused; otherwise resuming the activity
            // starts nothing.
            startBlocked -> {
                resumeDownloads()
            }
        }
    }
}
