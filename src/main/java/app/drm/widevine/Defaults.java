/*
 * Interface constant that exposes the DownloaderHolder singleton to its implementers.
 */
package app.drm.widevine;

public interface Defaults {
  DownloaderHolder holder = DownloaderHolder.INSTANCE;
}
