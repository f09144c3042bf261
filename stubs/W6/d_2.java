// in_app_purchase pigeon codec: the standard codec plus the billing result (129) and purchases response (130).
package W6;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class d_2 extends StandardMessageCodec {
    public static final d_2 d = new d_2();

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof l_2) {
            stream.write(129);
            writeValue(stream, Arrays.asList(((l_2) value).a));
        } else if (value instanceof y_2) {
            stream.write(130);
            writeValue(stream, Arrays.asList(((y_2) value).a, ((y_2) value).b));
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 129) {
            return new l_2(((Number) ((List) readValue(buffer)).get(0)).longValue());
        } else if (type == (byte) 130) {
            List fields = (List) readValue(buffer);
            y_2 response = new y_2();
            response.a = (l_2) fields.get(0);
            response.b = (List) fields.get(1);
            return response;
        }
        return super.readValueOfType(type, buffer);
    }
}
