// Stands in for the media library's codec utilities: the MIME type a decoder of the base format also plays.
package codec;

import media.DrmFormat;

public final class CodecUtil {
  public static String getAlternativeMimeType(DrmFormat format) {
    return "audio/eac3-joc".equals(format.mimeType) ? "audio/eac3" : null;
  }
}
