// Stands in for the media library's decoder description (a device codec): MIME type, size limit, secure support.
package codec;

import android.content.Context;

import media.DrmFormat;

public final class CodecInfo {
  public final String mimeType;
  private final int maxWidth;
  private final int maxHeight;
  private final boolean secure;

  public CodecInfo(String mimeType, int maxWidth, int maxHeight, boolean secure) {
    this.mimeType = mimeType;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.secure = secure;
  }

  public boolean supportsFormat(Context context, DrmFormat format, boolean fallback) {
    return format.width <= maxWidth && format.height <= maxHeight;
  }

  public boolean supportsFormatFully(DrmFormat format) {
    return !format.encrypted || secure;
  }
}
