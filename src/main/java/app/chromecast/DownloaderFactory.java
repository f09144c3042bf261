/*
 * Builds a plugin's message codec on first use. Kind 1 is the HLS downloader's codec: the standard
 * codec plus the plugin's data classes, each written as its type byte and its toList() values.
 */
package app.chromecast;

import app.drm.widevine.HlsContentResolution;
import app.drm.widevine.HlsDownloadRequest;
import app.drm.widevine.HlsDrmOptions;
import app.drm.widevine.HlsRenewLicenseResult;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke returns a new HlsCodec. Its type bytes 129 to 132 stand for resolution, DRM options,
 * download request and renew-license result, both when reading and when writing.
 */
public final class DownloaderFactory implements Function0 {
  public final int kind;

  public DownloaderFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    return new HlsCodec();
  }

  static final class HlsCodec extends StandardMessageCodec {
    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      // The type is a signed byte, so tag 129 arrives as -127; masking with 0xff turns it back
      // into 129 for the switch.
      switch (type & 0xff) {
        case 129: {
          List values = (List) readValue(buffer);
          // longAt widens each of the four numbers, because the standard codec returns an Integer
          // for any value that fits in 32 bits, and a direct cast of that to Long would fail.
          return new HlsContentResolution(longAt(values, 0), longAt(values, 1), longAt(values, 2), longAt(values, 3));
        }
        case 130: {
          List values = (List) readValue(buffer);
          return new HlsDrmOptions((String) values.get(0), (String) values.get(1), (String) values.get(2));
        }
        case 131: {
          List values = (List) readValue(buffer);
          // Elements 4 and 5 are already objects: the nested readValue decoded their own 129 and
          // 130 tags while it read this list.
          return new HlsDownloadRequest((String) values.get(0), (String) values.get(1), (String) values.get(2),
              (String) values.get(3), (HlsContentResolution) values.get(4), (HlsDrmOptions) values.get(5));
        }
        case 132: {
          List values = (List) readValue(buffer);
          return new HlsRenewLicenseResult((byte[]) values.get(0), (String) values.get(1));
        }
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      // Each branch writes the tag byte first and then the field list, in the order
      // readValueOfType reads them back. Any other value goes to the standard codec.
      if (value instanceof HlsContentResolution) {
        stream.write(129);
        writeValue(stream, ((HlsContentResolution) value).toList());
      } else if (value instanceof HlsDrmOptions) {
        stream.write(130);
        writeValue(stream, ((HlsDrmOptions) value).toList());
      } else if (value instanceof HlsDownloadRequest) {
        stream.write(131);
        writeValue(stream, ((HlsDownloadRequest) value).toList());
      } else if (value instanceof HlsRenewLicenseResult) {
        stream.write(132);
        writeValue(stream, ((HlsRenewLicenseResult) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }

    private static long longAt(List values, int index) {
      return ((Number) values.get(index)).longValue();
    }
  }
}
