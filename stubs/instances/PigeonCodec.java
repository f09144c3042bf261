// Stand-in for the camera plugin's pigeon codec: the standard codec plus TypeData (type 128, as a one-item list).
package instances;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof TypeData) {
            stream.write(128);
            writeValue(stream, Collections.singletonList(((TypeData) value).type));
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 128) {
            TypeData data = new TypeData();
            data.type = (Integer) ((List<?>) readValue(buffer)).get(0);
            return data;
        }
        return super.readValueOfType(type, buffer);
    }
}
