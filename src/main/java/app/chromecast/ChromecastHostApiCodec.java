/*
 * The host API's message codec: the standard codec plus queue items (129), text tracks (130) and
 * analytics settings (131), each written as its field list.
 */
package app.chromecast;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import plugins.chromecast.CastItem;

/**
 * Adds the host API's own types to the standard codec. writeValue tags a MediaItem, MediaTrack or
 * AnalyticsConfig with its byte and then writes its field list. readValueOfType turns a tagged
 * list back into an object. Nested values go through the same writeValue, so each track in a
 * MediaItem's track list is written under tag 130.
 */
public final class ChromecastHostApiCodec extends StandardMessageCodec {
  public static final ChromecastHostApiCodec INSTANCE = new ChromecastHostApiCodec();

  @Override
  protected Object readValueOfType(byte type, ByteBuffer buffer) {
    // The type comes in as a signed byte, so 129 arrives as -127. Masking with 0xff turns it back
    // into 129 so the cases match.
    switch (type & 0xff) {
      case 129:
        return CastItem.fromList((List) readValue(buffer));
      case 130: {
        List list = (List) readValue(buffer);
        return new MediaTrack((String) list.get(0), (String) list.get(1), (String) list.get(2));
      }
      case 131:
        return ContentSuccessCallback.fromList((List) readValue(buffer));
      default:
        return super.readValueOfType(type, buffer);
    }
  }

  @Override
  protected void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value instanceof MediaItem) {
      stream.write(129);
      writeValue(stream, ((MediaItem) value).toList());
    } else if (value instanceof MediaTrack) {
      stream.write(130);
      writeValue(stream, ((MediaTrack) value).toList());
    } else if (value instanceof AnalyticsConfig) {
      stream.write(131);
      writeValue(stream, ((AnalyticsConfig) value).toList());
    } else {
      super.writeValue(stream, value);
    }
  }
}
