/*
 * Singleton whose getDownloader casts and returns the value held by downloaderLazy, which is built
 * from DownloaderFactory(1).
 */
package app.drm.widevine;

import app.chromecast.DownloaderFactory;

import io.flutter.plugin.common.StandardMessageCodec;

public final class DownloaderHolder {
  public static final DownloaderHolder INSTANCE = new DownloaderHolder();
  public static final kotlin.Lazy downloaderLazy = kotlin.LazyKt.lazy(new DownloaderFactory(1));

  public static StandardMessageCodec getDownloader() {
    return (StandardMessageCodec) downloaderLazy.getValue();
  }
}
