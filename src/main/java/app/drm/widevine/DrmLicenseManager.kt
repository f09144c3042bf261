/*
 * Keeps one download cache and one download manager for the whole process, and fetches offline
 * Widevine licenses for HLS content. In the license path, buildDrmSessionConfig turns a prepared
 * DownloadHelper into a Format that carries the playlist's session-key DRM data. requestLicense
 * then trades that Format for offline license bytes through OfflineLicenseHelper, and
 * requestLicenseAsync runs both steps on a worker thread and posts the outcome to the main thread.
 * A second path downloads the raw playlist, finds an inline Widevine data URI on a key line and
 * wraps the decoded bytes as DrmInitData. getDownloadManager builds the cache through
 * getDownloadCache, so both share one instance.
 */
package app.drm.widevine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.regex.Pattern

@OptIn(UnstableApi::class)
object DrmLicenseManager {
    /** Kotlin callers reach the shared instance through this name. */
    val instance: DrmLicenseManager get() = this

    /**
     * Set on the first getDownloadCache call and returned unchanged afterwards; getDownloadManager
     * hands this same instance to the download manager.
     */
    private var downloadCache: SimpleCache? = null
    private var downloadManager: DownloadManager? = null

    /**
     * The cache lives under filesDir/Downloads/hls, and NoOpCacheEvictor never drops entries, so
     * downloaded segments stay until removed explicitly; calls after the first ignore the context
     * passed in.
     */
    fun getDownloadCache(context: Context): SimpleCache {
        if (downloadCache == null) {
            val databaseProvider = StandaloneDatabaseProvider(context)
            val cacheDir = File(context.filesDir, "Downloads/hls")
            downloadCache = SimpleCache(cacheDir, NoOpCacheEvictor(), databaseProvider)
        }
        return downloadCache!!
    }

    /**
     * Synchronous license request. Must be called from a background thread.
     */
    @JvmStatic
    @Throws(DrmSession.DrmSessionException::class)
    fun requestLicense(licenseServerUrl: String, drmSessionConfig: Format): ByteArray {
        // Passing false lets a license URL found inside the DRM data take precedence;
        // licenseServerUrl is used only when the data names none.
        val callback = HttpMediaDrmCallback(licenseServerUrl, false, DefaultHttpDataSource.Factory())
        val manager = DefaultDrmSessionManager.Builder().build(callback)
        // downloadLicense returns the key set ID that identifies the stored offline license; the
        // finally block releases the helper even when the request throws.
        val widevineManager = OfflineLicenseHelper(manager, DrmSessionEventListener.EventDispatcher())
        try {
            return widevineManager.downloadLicense(drmSessionConfig)
        } finally {
            widevineManager.release()
        }
    }

    /**
     * Fetches the m3u8 playlist source string from the given URL.
     */
    fun fetchPlaylistText(streamUrl: String): String {
        // For an HTTP error status, reading inputStream throws an IOException, which reaches the
        // caller; connect and read each time out after 10 seconds.
        val connection = (URL(streamUrl).openConnection() as HttpURLConnection)
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            return connection.inputStream.bufferedReader().readText()
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Extracts the Widevine PSSH data from a raw HLS playlist and wraps it into DrmInitData.
     */
    @JvmStatic
    fun extractDrmInit(streamUrl: String): DrmInitData? {
        // Network errors and bad Base64 are logged and mapped to null, while a playlist with no
        // usable key line returns null without a log, so callers cannot tell these cases apart.
        return try {
            val playlistText = fetchPlaylistText(streamUrl)
            val psshData = extractPssh(playlistText) ?: return null
            val schemeData = DrmInitData.SchemeData(C.WIDEVINE_UUID, null, "video/mp4", psshData)
            DrmInitData(schemeData)
        } catch (e: Exception) {
            Log.e("WidevineLicenseManager", "Failed to extract PSSH from playlist: ${e.message}")
            null
        }
    }

    /**
     * Extracts the Widevine PSSH initialization data from an HLS manifest string.
     */
    private fun extractPssh(m3u8Source: String): ByteArray? {
        // Only the first qualifying key line with a data URI counts, and later lines are never
        // read; the method returns null if none is found.
        for (line in m3u8Source.lineSequence()) {
            val trimmed = line.trim()
            // The KEYFORMAT test compares exact text, quotes included, against UUID.toString(),
            // which is lowercase, so the UUID must appear in that exact form.
            if (trimmed.startsWith("#EXT-X-KEY:") &&
                trimmed.contains("KEYFORMAT=\"urn:uuid:${C.WIDEVINE_UUID}\"")) {
                // The regex captures the first quoted URI attribute on the line, for example
                // data:text/plain;base64,QUJD from URI="data:text/plain;base64,QUJD".
                val match = Pattern.compile("URI=\"([^\"]+)\"").matcher(trimmed)
                if (match.find()) {
                    val uri = match.group(1) ?: continue
                    // Only data URIs carry the PSSH inline
                    val base64 = if (uri.startsWith("data:text/plain;base64,")) {
                        uri.removePrefix("data:text/plain;base64,")
                    } else if (uri.startsWith("data:")) {
                        uri.substringAfter(",")
                    } else continue
                    // Invalid Base64 throws IllegalArgumentException, which extractDrmInit
                    // catches; for example, QUJD decodes to the three bytes of ABC.
                    return Base64.decode(base64, Base64.DEFAULT)
                }
            }
        }
        return null
    }

    /**
     * Asynchronously requests a Widevine license on a background thread.
     */
    fun requestLicenseAsync(
        licenseUrl: String,
        helper: DownloadHelper,
        onSuccess: (ByteArray) -> Unit,
        onError: () -> Unit
    ) {
        // Posting through a main-looper Handler means onSuccess and onError always run on the main
        // thread, whether the work succeeds, returns early or throws.
        val handler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val format = this.buildDrmSessionConfig(helper)
                // Null means non-HLS content or no session-key DRM data; it goes to onError
                // without any exception being logged.
                if (format == null) {
                    handler.post { onError() }
                    return@Thread
                }
                val licenseData = this.requestLicense(licenseUrl, format)
                handler.post { onSuccess(licenseData) }
            } catch (e: Exception) {
                Log.e("WidevineLicenseManager", "License request failed", e)
                handler.post { onError() }
            }
        }.start()
    }

    /**
     * Builds a Format of the first track group carrying the HLS session key DRM data,
     * or returns null if the manifest is not HLS or has no such data.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @JvmStatic
    fun buildDrmSessionConfig(helper: DownloadHelper): Format? {
        // DASH or other manifest types, and a null manifest, fail this check.
        val manifest = helper.manifest
        if (manifest !is HlsManifest) {
            return null
        }
        // Holds the playlist's session-key DRM data, or null when it has none.
        val sessionDrmData = manifest.multivariantPlaylist.sessionKeyDrmInitData.firstOrNull()
        // Only the first track group is used
        val drmData = helper.getTracks(0).groups.firstOrNull()
            ?: return null

        // Track 0 of the first group in period 0 supplies the base format, and its DRM data is
        // replaced by the session data so that requestLicense asks for those keys.
        if (sessionDrmData != null) {
            val format = drmData.getTrackFormat(0).buildUpon()
            format.setDrmInitData(sessionDrmData)
            return format.build()
        }
        return null
    }

    /**
     * Holding the object's lock ensures that concurrent first calls create only one
     * DownloadManager; downloads run on a fixed pool of six threads and fetch over plain HTTP.
     */
    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager? {
        synchronized(this) {
            if (downloadManager == null) {
                val databaseProvider = StandaloneDatabaseProvider(context)
                val dataSourceFactory = DefaultHttpDataSource.Factory()
                downloadManager = DownloadManager(
                    context, databaseProvider, getDownloadCache(context),
                    dataSourceFactory, Executors.newFixedThreadPool(6)
                )
            }
        }
        return downloadManager
    }
}
