/*
 * Singleton whose getDownloader casts and returns the value held by downloaderLazy, which is built
 * from DownloaderFactory(1).
 */
package app.drm.widevine;

import app.chromecast.DownloaderFactory;

public final class DownloaderHolder {
  public static final DownloaderHolder INSTANCE = new DownloaderHolder();
  public static final kotlin.Lazy downloaderLazy = kotlin.LazyKt.lazy(new DownloaderFactory(1));

  public static L6.n_2 getDownloader() {
    return (L6.n_2) downloaderLazy.getValue();
  }
}
