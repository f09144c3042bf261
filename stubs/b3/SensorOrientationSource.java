// native device orientation from the accelerometer: reports the orientation whenever gravity changes it.
package b3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorOrientationSource implements OrientationSource, SensorEventListener {
    public final Context context;
    public final OrientationCallback callback;
    private String last;

    public SensorOrientationSource(Context context, OrientationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private SensorManager manager() {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void start() {
        SensorManager manager = manager();
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void stop() {
        manager().unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        String orientation;
        if (Math.abs(x) > Math.abs(y))
            orientation = x > 0 ? "LandscapeLeft" : "LandscapeRight";
        else
            orientation = y >= 0 ? "PortraitUp" : "PortraitDown";
        if (!orientation.equals(last)) {
            last = orientation;
            callback.onOrientation(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
