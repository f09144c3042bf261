/*
 * The host API of the HLS downloader: one message channel per command, each answered by an
 * HlsMethodHandler built with that command's index, all with the plugin's codec.
 */
package app.drm.widevine

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

interface HlsDownloaderApi {
    companion object {
        private val METHODS = listOf(
            "startDownload", "stopDownload", "removeDownload", "resumeDownloads", "setRequirements",
            "getDownloadKey", "getResolutions", "renewLicense"
        )

        /** Registers the handlers of every command on messenger. */
        internal fun setUp(messenger: BinaryMessenger, api: HlsDownloaderPlugin) {
            METHODS.forEachIndexed { index, method ->
                BasicMessageChannel(messenger, "dev.flutter.pigeon.hls_downloader.HlsDownloaderApi.$method", DownloaderHolder.getDownloader(), null)
                    .setMessageHandler(HlsMethodHandler(api, index))
            }
        }
    }
}
