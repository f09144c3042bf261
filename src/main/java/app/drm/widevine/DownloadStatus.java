/*
 * Status of a download as the plugin's events report it; value is what the event carries.
 */
package app.drm.widevine;

public enum DownloadStatus {
  IDLE(0),
  DOWNLOADING(1),
  FINISHED(2),
  ERROR(3);

  public final int value;

  DownloadStatus(int value) {
    this.value = value;
  }
}
