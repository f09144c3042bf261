// Stands in for the media library's format: MIME type, video size and whether the content is encrypted.
package media;

public final class DrmFormat {
  public final String mimeType;
  public final int width;
  public final int height;
  public final boolean encrypted;

  public DrmFormat(String mimeType, int width, int height, boolean encrypted) {
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
    this.encrypted = encrypted;
  }
}
