/*
 * The host API of the HLS downloader: one message channel per command, each answered by an
 * HlsMethodHandler built with that command's index, all with the plugin's codec.
 */
package app.drm.widevine

interface HlsDownloaderApi {
    companion object {
        private val METHODS = listOf(
            "startDownload", "stopDownload", "removeDownload", "resumeDownloads", "setRequirements",
            "getDownloadKey", "getResolutions", "renewLicense"
        )

        /** Registers the handlers of every command on messenger. */
        internal fun setUp(messenger: L6.f_2, api: HlsDownloaderPlugin) {
            METHODS.forEachIndexed { index, method ->
                L6.BasicMessageChannel(messenger, "dev.flutter.pigeon.hls_downloader.HlsDownloaderApi.$method", DownloaderHolder.getDownloader(), null)
                    .setMessageHandler(HlsMethodHandler(api, index))
            }
        }
    }
}
