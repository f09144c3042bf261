// Flutter StandardMessageCodec: null, booleans, numbers, strings, bytes, lists and maps in the engine's binary form.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

  @Override
  public ByteBuffer encodeMessage(Object message) {
    if (message == null) return null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    writeValue(stream, message);
    return ByteBuffer.wrap(stream.toByteArray());
  }

  @Override
  public Object decodeMessage(ByteBuffer message) {
    if (message == null) return null;
    // Always little-endian here, where Flutter's codec reads and writes in the platform's native
    // byte order.
    message.order(ByteOrder.LITTLE_ENDIAN);
    Object value = readValue(message);
    if (message.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
    return value;
  }

  protected static void writeSize(ByteArrayOutputStream stream, int value) {
    if (value < 254) {
      stream.write(value);
    } else if (value <= 0xffff) {
      stream.write(254);
      stream.write(value);
      stream.write(value >>> 8);
    } else {
      stream.write(255);
      writeInt(stream, value);
    }
  }

  protected static void writeInt(ByteArrayOutputStream stream, int value) {
    for (int i = 0; i < 4; i++) stream.write(value >>> (8 * i));
  }

  protected static void writeLong(ByteArrayOutputStream stream, long value) {
    for (int i = 0; i < 8; i++) stream.write((int) (value >>> (8 * i)));
  }

  protected static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
    writeSize(stream, bytes.length);
    stream.write(bytes, 0, bytes.length);
  }

  protected static void writeAlignment(ByteArrayOutputStream stream, int alignment) {
    int mod = stream.size() % alignment;
    if (mod != 0) for (int i = 0; i < alignment - mod; i++) stream.write(0);
  }

  protected void writeValue(ByteArrayOutputStream stream, Object value) {
    if (value == null) {
      stream.write(0);
    } else if (value instanceof Boolean) {
      stream.write((Boolean) value ? 1 : 2);
    } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
      stream.write(3);
      writeInt(stream, ((Number) value).intValue());
    } else if (value instanceof Long) {
      stream.write(4);
      writeLong(stream, (Long) value);
    } else if (value instanceof Float || value instanceof Double) {
      stream.write(6);
      writeAlignment(stream, 8);
      writeLong(stream, Double.doubleToLongBits(((Number) value).doubleValue()));
    } else if (value instanceof CharSequence) {
      stream.write(7);
      writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
    } else if (value instanceof byte[]) {
      stream.write(8);
      writeBytes(stream, (byte[]) value);
    } else if (value instanceof List) {
      List<?> list = (List<?>) value;
      stream.write(12);
      writeSize(stream, list.size());
      for (Object item : list) writeValue(stream, item);
    } else if (value instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) value;
      stream.write(13);
      writeSize(stream, map.size());
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        writeValue(stream, entry.getKey());
        writeValue(stream, entry.getValue());
      }
    } else {
      // Flutter's codec also writes BigInteger (type 5) and int, long, double and float arrays
      // (types 9, 11, 10, 14); this stub throws IllegalArgumentException for them.
      throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }
  }

  protected static int readSize(ByteBuffer buffer) {
    if (!buffer.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
    int value = buffer.get() & 0xff;
    if (value < 254) return value;
    return value == 254 ? buffer.getChar() : buffer.getInt();
  }

  protected static byte[] readBytes(ByteBuffer buffer) {
    byte[] bytes = new byte[readSize(buffer)];
    buffer.get(bytes);
    return bytes;
  }

  protected static void readAlignment(ByteBuffer buffer, int alignment) {
    int mod = buffer.position() % alignment;
    if (mod != 0) buffer.position(buffer.position() + alignment - mod);
  }

  protected final Object readValue(ByteBuffer buffer) {
    if (!buffer.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
    return readValueOfType(buffer.get(), buffer);
  }

  protected Object readValueOfType(byte type, ByteBuffer buffer) {
    switch (type) {
      case 0: return null;
      case 1: return true;
      case 2: return false;
      case 3: return buffer.getInt();
      case 4: return buffer.getLong();
      case 6:
        readAlignment(buffer, 8);
        return buffer.getDouble();
      case 7: return new String(readBytes(buffer), StandardCharsets.UTF_8);
      case 8: return readBytes(buffer);
      case 12: {
        int size = readSize(buffer);
        List<Object> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(readValue(buffer));
        return list;
      }
      case 13: {
        int size = readSize(buffer);
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) map.put(readValue(buffer), readValue(buffer));
        return map;
      }
      // Type codes 5, 9, 10, 11 and 14, which Flutter's codec decodes, reach this branch and throw
      // in this stub.
      default: throw new IllegalArgumentException("Message corrupted");
    }
  }
}
